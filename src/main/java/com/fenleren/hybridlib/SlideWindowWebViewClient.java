package com.fenleren.hybridlib;

import android.content.Context;
import android.webkit.WebView;

import com.fenleren.hybridlib.com.CustomWebViewClient;

/** 기본 웹 슬라이드 웹뷰 팝업 액티비티 웹 뷰어 클라이언트 클래스 */
class SlideWindowWebViewClient extends CustomWebViewClient {

    final SlideWindowActy acty;

    /**
     * 생성자
     *
     * @param activity 컨텍스트
     */
    SlideWindowWebViewClient(SlideWindowActy acty, Context activity) {
        super(activity);
        this.acty = acty;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The title comes from the page that has just finished loading. mTitleView must already
        // exist before the first page completes.
        this.acty.mTitleView.setText(view.getTitle());
        super.onPageFinished(view, url);
    }
}

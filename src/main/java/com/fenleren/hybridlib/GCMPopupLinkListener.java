package com.fenleren.hybridlib;

import android.view.View;

import com.fenleren.hybridlib.model.AppConfig;

/** GCM 메시지 팝업 클릭 이동 링크 리스너 */
class GCMPopupLinkListener implements View.OnClickListener {

    final GCMPopupActivity activity;
    private final String url;

    /**
     * 생성자
     *
     * @param activity 컨텍스트
     * @param url 이동할 링크
     */
    GCMPopupLinkListener(GCMPopupActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * 링크 클릭 처리
     * 
     * @param v 뷰
     */
    @Override
    public void onClick(View v) {

        // If no web view is registered, the click does nothing. The popup activity is not finished
        // here in either case.
        if (AppConfig.getInstance().getWebView() != null) {
            AppConfig.getInstance().getWebView().loadUrl(url);
        }

    }

}

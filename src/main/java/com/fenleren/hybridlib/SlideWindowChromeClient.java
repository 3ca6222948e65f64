package com.fenleren.hybridlib;

import android.app.Activity;
import android.webkit.WebView;

import com.fenleren.hybridlib.com.WebChromeClientEx;
import com.fenleren.hybridlib.util.AppLog;

/** 기본 웹 슬라이드 웹 뷰 팝업 액티비티 크롬 클라이언트 클래스 */
class SlideWindowChromeClient extends WebChromeClientEx {

    final SlideWindowActy acty;

    /**
     * 생성자
     *
     * @param activity 컨텍스트
     */
    SlideWindowChromeClient(SlideWindowActy acty, Activity activity) {
        super(activity);
        this.acty = acty;
    }

    /**
     * 웹뷰에서 창 닫기 명령 호출시 close
     * 
     * @param window 닫기할 웹뷰
     */
    @Override
    public void onCloseWindow(WebView window) {
        AppLog.v("WebChromeClientEx newWindow " + "onCloseWindow ");
        super.onCloseWindow(window);
        // super runs first, and then the whole activity finishes. A page calling window.close()
        // therefore closes this activity, not just the web view.
        this.acty.finish();
    }
}

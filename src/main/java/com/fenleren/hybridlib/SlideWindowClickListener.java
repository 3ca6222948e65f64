package com.fenleren.hybridlib;

import android.view.View;

/** 기본 웹 슬라이드 웹 뷰 팝업 액티비티 클릭 리스너 */
class SlideWindowClickListener implements View.OnClickListener {

    final SlideWindowActy acty;

    /**
     * 생성자
     *
     * @param acty 슬라이드 윈도우 액티비티
     */
    SlideWindowClickListener(SlideWindowActy acty) {
        this.acty = acty;
    }

    @Override
    public void onClick(View v) {
        // Any click on a view this is set on closes the activity. The clicked view is not checked.
        acty.closeActivity();
    }

}

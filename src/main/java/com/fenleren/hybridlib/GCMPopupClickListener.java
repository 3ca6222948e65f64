package com.fenleren.hybridlib;

import android.content.DialogInterface;

/** GCM 팝업 버튼 클릭 리스너 */
class GCMPopupClickListener implements DialogInterface.OnClickListener {

    final GCMPopupActivity activity;

    /**
     * 생성자
     *
     * @param activity 컨텍스트
     */
    GCMPopupClickListener(GCMPopupActivity activity) {
        this.activity = activity;
    }

    /**
     * 버튼 클릭처리
     * 
     * @param dialog 클릭된 다이얼로그
     */
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Every button finishes the activity, because whichButton is never read.
        activity.finish();
    }
}

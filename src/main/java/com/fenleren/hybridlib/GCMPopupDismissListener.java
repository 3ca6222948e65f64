package com.fenleren.hybridlib;

import android.content.DialogInterface;

/** GCM 팝업 닫기 리스너 */
class GCMPopupDismissListener implements DialogInterface.OnDismissListener {

    final GCMPopupActivity activity;

    /**
     * 생성자
     *
     * @param activity 컨텍스트
     */
    GCMPopupDismissListener(GCMPopupActivity activity) {
        this.activity = activity;
    }

    /**
     * 다이얼로그 닫기시 호출
     * 
     * @param dialog 닫힌 다이얼로그
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, including back and outside touches. The popup activity
        // always ends with its dialog.
        activity.finish();
    }
}

/*
 * Finishes the GCMPopupActivity passed to the constructor whenever the dialog this listener is
 * registered on is dismissed, whichever dialog that is.
 */
package com.fenleren.hybridlib;

import android.content.DialogInterface;

/** GCM 팝업 닫기 리스너 */
class GCMPopupOnDismissListener implements DialogInterface.OnDismissListener {

    final GCMPopupActivity activity;

    /**
     * 생성자
     *
     * @param activity 컨텍스트
     */
    GCMPopupOnDismissListener(GCMPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}

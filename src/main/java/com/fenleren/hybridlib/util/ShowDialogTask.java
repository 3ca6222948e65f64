/*
 * A Runnable that shows a CustomAlertDialog; DialogHelper.alert posts it through runOnUiThread.
 */
package com.fenleren.hybridlib.util;

import com.fenleren.hybridlib.views.CustomAlertDialog;

class ShowDialogTask implements Runnable {

    private final CustomAlertDialog dialog;

    ShowDialogTask(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }

}

/*
 * A Runnable that shows an AlertMessageDialog; DialogHelper.alertWhite posts it through
 * runOnUiThread for Activity contexts.
 */
package com.fenleren.hybridlib.util;

import com.fenleren.hybridlib.views.AlertMessageDialog;

class ShowWhiteDialogTask implements Runnable {

    private final AlertMessageDialog dialog;

    ShowWhiteDialogTask(AlertMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }

}

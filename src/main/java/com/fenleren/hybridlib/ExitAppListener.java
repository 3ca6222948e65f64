/*
 * Dialog button handler that closes the gate activity reached through the callback; it is shown
 * when isBlock is not "false".
 */
package com.fenleren.hybridlib;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {

    final AppInfoCallback callback;

    ExitAppListener(AppInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.finish();
    }
}

/*
 * Dialog button handler that skips the update and sends the gate activity, reached through the
 * callback, to its home screen.
 */
package com.fenleren.hybridlib;

import android.content.DialogInterface;

class ContinueHomeListener implements DialogInterface.OnClickListener {

    final AppInfoCallback callback;

    ContinueHomeListener(AppInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.startHome();
    }
}

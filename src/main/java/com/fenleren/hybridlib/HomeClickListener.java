/*
 * Dialog button handler that opens the home screen; the gate passes it to the app-info request
 * together with the response callback.
 */
package com.fenleren.hybridlib;

import android.content.DialogInterface;

class HomeClickListener implements DialogInterface.OnClickListener {

    final GateActivity activity;

    HomeClickListener(GateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startHome();
    }
}

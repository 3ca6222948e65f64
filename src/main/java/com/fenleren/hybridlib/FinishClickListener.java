/*
 * Dialog button handler that closes the gate activity; the gate attaches it to the no-network
 * alert.
 */
package com.fenleren.hybridlib;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    final GateActivity activity;

    FinishClickListener(GateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

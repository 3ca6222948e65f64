/*
 * Starts the activity that the received broadcast intent names, adding FLAG_ACTIVITY_NEW_TASK
 * because a receiver has no activity task to start into.
 */
package com.fenleren.hybridlib.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

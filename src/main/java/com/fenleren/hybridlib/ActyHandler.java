/*
 * Closes the double-back exit window. onBackPressed sends message 104 after 2000 ms, and when it
 * arrives the app-close flag is cleared, so a later back press only warns again.
 */
package com.fenleren.hybridlib;

import android.os.Handler;
import android.os.Message;

import com.fenleren.hybridlib.model.AppConfig;

class ActyHandler extends Handler {
    final HybridActy activity;

    ActyHandler(HybridActy hybridActy) {
        activity = hybridActy;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 104:
                AppConfig.getInstance().setAppClose(false);
                break;
            default:
                break;
        }
    }
}

/*
 * End action for setAdAreaVisible(false): once the slide-down finishes, the ad area becomes
 * invisible.
 */
package com.fenleren.hybridlib;

import android.view.View;

class HideAdAreaRunnable implements Runnable {
    final HybridActy activity;

    HideAdAreaRunnable(HybridActy hybridActy) {
        activity = hybridActy;
    }

    @Override
    public void run() {
        activity.adArea.setVisibility(View.INVISIBLE);
    }
}

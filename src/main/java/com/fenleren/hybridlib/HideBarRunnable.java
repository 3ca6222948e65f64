/*
 * End action for setBarVisible(false): once its slide-down animation finishes, the bar area
 * becomes invisible.
 */
package com.fenleren.hybridlib;

import android.view.View;

class HideBarRunnable implements Runnable {
    final HybridActy activity;

    HideBarRunnable(HybridActy hybridActy) {
        activity = hybridActy;
    }

    @Override
    public void run() {
        activity.barArea.setVisibility(View.INVISIBLE);
    }
}

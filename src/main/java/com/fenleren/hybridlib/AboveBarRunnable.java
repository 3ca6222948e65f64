/*
 * End action of the bar slide-in in HybridActy.setBarVisible: it anchors the swipe-refresh layout
 * above the bar area, so content ends where the bar begins.
 */
package com.fenleren.hybridlib;

import android.widget.RelativeLayout;

class AboveBarRunnable implements Runnable {
    final HybridActy activity;

    AboveBarRunnable(HybridActy hybridActy) {
        activity = hybridActy;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) activity.swipeRefresh
                .getLayoutParams();
        rlParams.addRule(RelativeLayout.ABOVE, ViewIds.areaBar);
        activity.swipeRefresh.setLayoutParams(rlParams);
    }
}

/*
 * Hides or shows the bar and the ad area in HybridActy while the user scrolls, depending on the
 * scroll direction.
 */
package com.fenleren.hybridlib;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HybridActy activity;

    ScrollGestureListener(HybridActy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if ((activity.barMode.equals("bar") || activity.barMode.equals("now_bar")) && activity.barEnabled) {
            // A positive distanceY means the finger moved up, and it hides the bar at once.
            // Showing the bar needs more than 5px the other way, so small jitter does not reveal
            // it.
            if (distanceY > 0 ) {
                if (activity.barArea.getVisibility() == View.VISIBLE) {
                    activity.setBarVisible(false);
                }
            } else if (distanceY < -5) {
                if (activity.barArea.getVisibility() == View.INVISIBLE) {
                    activity.setBarVisible(true);
                }
            }
        }

        if("D".equals(activity.adType) && activity.adArea.getChildCount() > 0){
            // Unlike the bar, the ad area has no threshold: any non-positive distance, including
            // 0, shows it.
            if (distanceY > 0 ) {
                activity.setAdAreaVisible(false);
            } else {
                activity.setAdAreaVisible(true);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}

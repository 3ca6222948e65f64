/*
 * Turns horizontal flings on a HorizontalScrollViewEx into one-item page steps. A fling counts
 * when the finger moved more than 5 pixels horizontally and the horizontal speed is above 100. A
 * right-to-left fling moves selectedIndex forward and a left-to-right fling moves it back, clamped
 * to the item list. The view then smoothly scrolls to the index times the first item's width.
 * selectedIndex is the same field the touch listener sets on release, so the two stay in step.
 */
package com.fenleren.hybridlib.views;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalScrollViewEx scrollView;
    FlingGestureListener(HorizontalScrollViewEx scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            if ((e1.getX() - e2.getX()) > 5 && Math.abs(velocityX) > 100) { // right to left
                Log.i("TAG", "Scroll right to left");
                int featureWidth = ((LinearLayout)scrollView.getChildAt(0)).getChildAt(0).getMeasuredWidth();
                // Clamping at the last index means that with 4 items at width 300 and index 3, a
                // leftward fling keeps index 3 and scrolls to 900.
                scrollView.selectedIndex = (scrollView.selectedIndex < (scrollView.featureItems.size()-1))? scrollView.selectedIndex+1:scrollView.featureItems.size()-1;
                Log.e("TAG","featureWidth test : " + featureWidth);
                Log.e("TAG","mActiveFeature test : " + scrollView.selectedIndex);
                scrollView.smoothScrollTo(scrollView.selectedIndex*featureWidth, 0);
                return true;
            }
            else if ((e2.getX() - e1.getX()) > 5 && Math.abs(velocityX) > 100) { // left to right
                Log.i("TAG", "Scroll left to right");
                int featureWidth = ((LinearLayout)scrollView.getChildAt(0)).getChildAt(0).getMeasuredWidth();
                // Going back stops at 0, so a rightward fling on the first item just scrolls to 0.
                scrollView.selectedIndex = (scrollView.selectedIndex  > 0)? scrollView.selectedIndex-1:0;
                Log.e("TAG","featureWidth test : " + featureWidth);
                Log.e("TAG","mActiveFeature test : " + scrollView.selectedIndex);
                scrollView.smoothScrollTo(scrollView.selectedIndex*featureWidth, 0);
                return true;
            }
        }
        catch (Exception e) {
            Log.e("Fling", "There was an error processing the Fling event:" + e.getMessage());
        }
        return false;
    }
}

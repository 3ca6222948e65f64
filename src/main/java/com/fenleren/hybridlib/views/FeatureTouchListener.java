/*
 * Snaps a horizontal scroll view to whole items. Each touch goes first to the view's gesture
 * detector, so a recognised fling does its own one-item step. Otherwise, lifting or cancelling the
 * touch rounds the scroll offset to the nearest item and smoothly scrolls there. Every item's
 * position is computed from the width of the first child of the inner LinearLayout.
 */
package com.fenleren.hybridlib.views;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class FeatureTouchListener implements View.OnTouchListener {
    final HorizontalScrollViewEx scrollView;
    FeatureTouchListener(HorizontalScrollViewEx scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (scrollView.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            int scrollX = scrollView.getScrollX();
            int featureWidth = ((LinearLayout)scrollView.getChildAt(0)).getChildAt(0).getMeasuredWidth();
            // Adding half a width before the integer division rounds to the nearest item. For
            // example, with width 300 and scrollX 460, (460 + 150) / 300 = 2, so the view snaps to
            // 600.
            scrollView.selectedIndex = ((scrollX + (featureWidth / 2)) / featureWidth);
            Log.e("TAG","featureWidth : " + featureWidth);
            Log.e("TAG","mActiveFeature : " + scrollView.selectedIndex);
            int scrollTo = scrollView.selectedIndex * featureWidth;
            scrollView.smoothScrollTo(scrollTo, 0);
            return true;
        }
        else {
            // Returning false for any other event leaves normal dragging to the scroll view.
            return false;
        }
    }
}

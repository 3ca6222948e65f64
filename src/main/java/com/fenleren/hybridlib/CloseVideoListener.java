/*
 * Handles the video close button: it pauses playback, slides the video box down by its own height
 * over 300 ms, then hides it through HideVideoRunnable. VideoLinkListener reuses this through
 * performClick.
 */
package com.fenleren.hybridlib;

import android.view.View;
import android.view.ViewPropertyAnimator;

class CloseVideoListener implements View.OnClickListener {
    final HybridActy activity;

    CloseVideoListener(HybridActy hybridActy) {
        activity = hybridActy;
    }

    @Override
    public void onClick(View v) {
        activity.youtubeFragment.pause();
        ViewPropertyAnimator animate = activity.videoBox
                .animate().translationYBy(activity.videoBox.getHeight()).setDuration(300);
        activity.animateThen(animate, new HideVideoRunnable(this));
    }
}

/*
 * End action of the close-video slide-down: it hides the video box, reaching the activity through
 * the listener that started the animation.
 */
package com.fenleren.hybridlib;

import android.view.View;

class HideVideoRunnable implements Runnable {
    final CloseVideoListener clickListener;

    HideVideoRunnable(CloseVideoListener closeVideoListener) {
        clickListener = closeVideoListener;
    }

    @Override
    public void run() {
        clickListener.activity.videoBox.setVisibility(View.INVISIBLE);
    }
}

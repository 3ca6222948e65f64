/*
 * Forwards YouTube player fullscreen changes to HybridActy.setFullscreen, which resizes the player
 * and the video box.
 */
package com.fenleren.hybridlib;

import com.google.android.youtube.player.YouTubePlayer;

class FullscreenCallback implements YouTubePlayer.OnFullscreenListener {
    final HybridActy activity;

    FullscreenCallback(HybridActy hybridActy) {
        activity = hybridActy;
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        activity.setFullscreen(isFullscreen);
    }
}

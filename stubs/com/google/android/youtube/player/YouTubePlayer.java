// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves. It plays nothing: it only keeps the state the app's calls set.
package com.google.android.youtube.player;

/**
 * The player handed to OnInitializedListener.onInitializationSuccess. The stand-in keeps the
 * loaded video id and a playing flag, and reports setFullscreen to the fullscreen listener.
 */
public interface YouTubePlayer {

    /** Loads the video and starts it (the stand-in only records the id and sets playing). */
    void loadVideo(String videoId);

    /** Pauses the video (the stand-in clears playing). */
    void pause();

    /** Enters or leaves full screen and tells the fullscreen listener. */
    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    /** Told each time the player enters or leaves full screen. */
    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    /** Whatever can be initialized into a player; YouTubePlayerView is one. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Receives the player, or the reason there is none, after Provider.initialize. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}

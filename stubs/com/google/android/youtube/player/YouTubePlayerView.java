// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves. It plays nothing: it only keeps the state the app's calls set.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A black 16:9 box in place of the player. initialize hands a stand-in player to the listener at
 * once (an empty developer key fails instead). A tap on the box toggles full screen, as the real
 * player's full-screen button does.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private StandInPlayer player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnClickListener(new FullscreenToggle(this));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The stub rejects only an empty key, at once; the library reports its results through the
        // listener asynchronously.
        if (developerKey == null || developerKey.length() == 0) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
            return;
        }
        if (player == null) {
            player = new StandInPlayer();
        }
        // Success is reported synchronously, inside initialize. The library reports it later, and
        // its view works only in an activity extending YouTubeBaseActivity.
        listener.onInitializationSuccess(this, player, false);
    }

    /**
     * Unless the height is fixed, it follows the width at 16:9.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Flips the player between full screen and not; does nothing before initialize. */
    private static class FullscreenToggle implements View.OnClickListener {
        private final YouTubePlayerView view;

        FullscreenToggle(YouTubePlayerView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (view.player != null) {
                // A tap toggles full screen here; the library's view gives the box no such click
                // behaviour of its own.
                view.player.setFullscreen(!view.player.fullscreen);
            }
        }
    }

    /** Keeps the video id and the playing and full-screen flags; plays nothing. */
    private static class StandInPlayer implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            this.playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public String toString() {
            return "StandInPlayer[videoId=" + videoId + ", playing=" + playing
                    + ", fullscreen=" + fullscreen + "]";
        }
    }
}

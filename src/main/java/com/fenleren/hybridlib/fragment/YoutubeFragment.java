/*
 * Hosts a YouTube player built in code. onCreateView starts asynchronous initialization, and until
 * onInitializationSuccess delivers the player, setVideoId and setOnFullscreenListener only store
 * their values. Once the player is ready, both are applied to it. pause and setVideoId act on the
 * player only while it exists; it is dropped on view destruction and on failed initialization.
 */
package com.fenleren.hybridlib.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenleren.hybridlib.util.AppLog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * The YouTube box of acty_hybrid, placed by its fragment_youtube_container tag. Its view is a
 * YouTubePlayerView built in code; once the player is ready it loads the id given to setVideoId
 * (an id given before that is loaded on initialization) and passes on the fullscreen listener.
 */
public class YoutubeFragment extends Fragment implements YouTubePlayer.OnInitializedListener {

    /** Developer key handed to the player; the app has none of its own. */
    private static final String DEVELOPER_KEY = "hybridlib";

    private YouTubePlayer player;
    private String videoId;
    private YouTubePlayer.OnFullscreenListener fullscreenListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YouTubePlayerView playerView = new YouTubePlayerView(inflater.getContext());
        // Initialization finishes later, through one of the two callbacks below.
        playerView.initialize(DEVELOPER_KEY, this);
        return playerView;
    }

    @Override
    public void onDestroyView() {
        // Dropped with the view, so later calls only store their values instead of reaching a
        // player whose view is gone.
        player = null;
        super.onDestroyView();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // Applies a listener that was set before the player existed; a null one is passed on as
        // well.
        player.setOnFullscreenListener(fullscreenListener);
        // With wasRestored true, the player restores its own video, so the stored id is not loaded
        // over it.
        if (!wasRestored && videoId != null) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        player = null;
        // Failure leaves player null, so every later call only stores its value.
        AppLog.e("TAG", "YouTube player initialization failed : " + result);
    }

    /**
     * Loads and plays the video with this id; a null id only pauses what is playing.
     */
    public void setVideoId(String videoId) {
        // Stored even without a player, so onInitializationSuccess can load it later.
        this.videoId = videoId;
        if (player != null) {
            if (videoId != null) {
                player.loadVideo(videoId);
            } else {
                player.pause();
            }
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void setOnFullscreenListener(YouTubePlayer.OnFullscreenListener listener) {
        fullscreenListener = listener;
        if (player != null) {
            player.setOnFullscreenListener(listener);
        }
    }
}

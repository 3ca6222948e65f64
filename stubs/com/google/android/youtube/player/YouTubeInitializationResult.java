// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves. It plays nothing: it only keeps the state the app's calls set.
package com.google.android.youtube.player;

/**
 * Why a player could not be initialized. The stand-in fails only on an empty developer key.
 */
public enum YouTubeInitializationResult {
    /**
     * The library's enum has many more values.
     */
    INVALID_DEVELOPER_KEY
}

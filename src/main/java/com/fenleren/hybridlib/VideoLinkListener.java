package com.fenleren.hybridlib;

import android.view.View;

import com.fenleren.hybridlib.util.StringUtils;

/**
 * Handles the video link button: it runs the close button's click, which pauses the video and
 * slides it away, then opens the link that showVideo stored as the video box tag.
 */
class VideoLinkListener implements View.OnClickListener {
    final HybridActy activity;

    VideoLinkListener(HybridActy hybridActy) {
        activity = hybridActy;
    }

    @Override
    public void onClick(View v) {
        activity.closeButton.performClick();
        String loadUrl = String.valueOf(activity.videoBox.getTag());

        if (!StringUtils.isEmpty(loadUrl)) {
            activity.loadUrl(loadUrl);
        }
    }
}

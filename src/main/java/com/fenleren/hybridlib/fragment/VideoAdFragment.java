/*
 * Plays one video ad from the "url" argument and reports the "link" argument when it is tapped.
 * onCreateView picks the layout, wires the clicks and sets the source. onResume starts or resumes
 * playback, onPause pauses it, and onDestroyView stops it and drops the view. The close button
 * removes the fragment through AdFragment.
 */
package com.fenleren.hybridlib.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.fenleren.hybridlib.LayoutIds;
import com.fenleren.hybridlib.ViewIds;
import com.fenleren.hybridlib.util.StringUtils;

/**
 * A video ad in the activity's ad container. ad_type picks the layout (VB bar, VF full screen,
 * VI icon); the video at url plays once in videoView. A tap on the video reports link to the
 * activity through OnFragmentResultListener, and iv_close removes the fragment. A VF ad stores
 * today under SPKEY_ADVERT when it is shown, so the full-screen video shows once a day.
 */
public class VideoAdFragment extends AdFragment implements View.OnClickListener {

    private String adType;
    private String url;
    private String link;
    private VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            requestCode = args.getInt("requestCode");
            adType = args.getString("ad_type");
            url = args.getString("url");
            link = args.getString("link");
        }

        // Trace: "VF" gives the full-screen layout and "VI" the icon layout. null or any other
        // type gets the bar layout.
        int layout;
        if ("VF".equals(adType)) {
            layout = LayoutIds.fragment_video_ad_full;
        } else if ("VI".equals(adType)) {
            layout = LayoutIds.fragment_video_ad_icon;
        } else {
            layout = LayoutIds.fragment_video_ad_bar;
        }
        View view = inflater.inflate(layout, container, false);

        videoView = (VideoView) view.findViewById(ViewIds.videoView);
        // The listener sits on the VideoView itself, so onClick tells it apart by identity rather
        // than by id.
        videoView.setOnClickListener(this);
        view.findViewById(ViewIds.iv_close).setOnClickListener(this);

        // Without a url no source is set, and onResume never starts playback.
        if (!StringUtils.isEmpty(url)) {
            videoView.setVideoURI(Uri.parse(url));
        }

        // The day is stored each time a VF view is created, including a recreated one, not when
        // the ad is closed.
        if ("VF".equals(adType)) {
            storeToday(inflater.getContext());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && !StringUtils.isEmpty(url)) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // pause keeps the position, so the next onResume's start continues from the same
            // point.
            videoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            // Stopping releases the player, and the null field keeps onResume and onPause from
            // touching it afterwards.
            videoView.stopPlayback();
            videoView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.iv_close) {
            remove();
        } else if (v == videoView) {
            sendLink(link);
        }
    }
}

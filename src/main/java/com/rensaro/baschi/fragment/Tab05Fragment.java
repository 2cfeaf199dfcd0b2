/*
 * Inflates a layout holding a JCVideoPlayerStandard and sets it up with a video URL and title from
 * string resources, in the normal, non-fullscreen screen mode.
 */
package com.rensaro.baschi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensaro.baschi.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频
 */
public class Tab05Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab05, container, false);
        JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
        // Both strings come from resources, so changing the video means editing video_url and
        // video_title, not this code.
        videoPlayer.setUp(getString(R.string.video_url), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, getString(R.string.video_title));
        return view;
    }
}

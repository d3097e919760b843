/*
 * Plays one video in a plain VideoView. The path comes as a string under "COURSE" in the arguments
 * and is appended to ApiClient.baseUrlNoSlash, and playback starts as soon as the view is created.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.service.ApiClient;

public class VideoFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.VideoView)
    VideoView videoView;

    public KProgressHUD progressHud;
    /**
     * "0" is only the initial value; onViewCreated overwrites it before any playback.
     */
    String videoPath = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        progressHud = new KProgressHUD(getContext());
        // Concatenating with "" turns a missing "COURSE" string into the text "null" rather than a
        // null reference. Null arguments still throw here.
        videoPath = "" + this.getArguments().getString("COURSE");
        playVideo();
    }

    private void playVideo() {

        videoView.setVideoPath(ApiClient.baseUrlNoSlash + videoPath);
        videoView.start();
    }
}

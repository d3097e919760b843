/*
 * Plays the lessons of a CoursePlaylist passed as a Serializable under "COURSE". The lessons are
 * copied into a list shown by CourseVideoAdapter, and the first one plays at once. Tapping another
 * lesson plays it in the JCVideoPlayer and reports its id through
 * LessonLoader.updatePlayListProgress. Each lesson url is appended to ApiClient.baseUrlNoSlash,
 * and every player is released when the fragment pauses.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.adapter.CourseVideoAdapter;
import com.dramedor.hassancoaching.course.CoursePlaylist;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.service.ApiClient;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class Video2Fragment extends Fragment implements BookingCallback, CourseVideoAdapter.CourseVideoClickListener {

    Unbinder unbinder;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.spinnerVideoDetails)
    ProgressBar spinnerVideoDetails;
    @BindView(R.id.imageViewExit)
    ImageView imageViewExit;

    CourseVideoAdapter adapter;
    @BindView(R.id.recycler_courses)
    RecyclerView recycler_courses;
    /**
     * Copy of the playlist's lessons; adapter positions index into it.
     */
    List<CoursePlaylist.CourseLesson> videos;
    /**
     * Each new view replaces this fragment's own instance.
     */
    public KProgressHUD progressHud;
    CoursePlaylist playlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // releaseAllVideos is static, so it stops every JCVideoPlayer, not only this
            // fragment's.
            fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        progressHud = new KProgressHUD(getContext());
        // Missing arguments throw NullPointerException here, outside any catch. A missing key
        // gives null, and setupList's catch absorbs the failure that follows.
        playlist = (CoursePlaylist) this.getArguments().getSerializable("COURSE");
        setupList();
    }

    private void setupList() {

        try {
            videos = new ArrayList<>();
            videos.addAll(playlist.getCoursePlayList());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recycler_courses.setLayoutManager(linearLayoutManager);
            adapter = new CourseVideoAdapter(videos, getContext(), Video2Fragment.this);
            recycler_courses.setAdapter(adapter);

            // This is a static switch, so it affects the whole app and not only this screen.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            // An empty playlist makes get(0) throw; the catch swallows it, leaving an empty list
            // and nothing playing.
            playVideo(videos.get(0));
        } catch (Exception ex) {
        }
    }

    public void playVideo(CoursePlaylist.CourseLesson lesson) {

        // The lesson's url is appended to ApiClient.baseUrlNoSlash as is, with no separator added
        // between them.
        jcVideoPlayerStandard.setUp(ApiClient.baseUrlNoSlash + lesson.getUrl(),
                4, lesson.getTitle());

        // Start playback right away
        jcVideoPlayerStandard.startButton.performClick();
    }

    @Override
    public void onReplyReceived(MessageResponse messageResponse) {
    }

    @Override
    public void onMessage(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onVideoClick(String url, int position) {

        // position must be a valid index into videos. The lesson starts playing before its id is
        // reported through LessonLoader.updatePlayListProgress.
        playVideo(videos.get(position));

        // videos.get(position) is read a second time for the id, so the same index drives both
        // playback and the progress report.
        LessonLoader.updatePlayListProgress(getContext(), "" + videos.get(position).getId(), this);
    }

    @Override
    public void onResult(boolean isSuccess) {

    }

}

/*
 * Shows one course playlist as a video player above a vertical list of its lessons. onViewCreated
 * binds the views, reads the playlist from the serializable "COURSE" argument and calls
 * loadLessons. loadLessons copies the lessons, starts the first one and installs the adapter. The
 * adapter reports taps back through onVideoClick. The first lesson also starts through
 * onVideoClick, so every playback gets the same base-URL prefix.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.adapter.CourseVideoAdapter;
import com.dramedor.hassancoaching.course.CoursePlaylist;
import com.dramedor.hassancoaching.service.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class CourseContentFragment extends Fragment implements CourseVideoAdapter.CourseVideoClickListener{


    Unbinder unbinder;


    public KProgressHUD progressHud;
    CoursePlaylist playlist;
    @BindView(R.id.VideoView)
    VideoView videoView;

    @BindView(R.id.recycler_courses)
    RecyclerView recycler_courses;
    CourseVideoAdapter adapter;


    /**
     * A private copy of the playlist's lessons that the adapter displays. Each loadLessons call
     * replaces it with a new list.
     */
    List<CoursePlaylist.CourseLesson> lessons;

    /**
     * Copies the playlist of the "COURSE" argument into a fresh list before building the adapter.
     * playlist must already be set, so this runs only after onViewCreated has read the arguments.
     */
    private void loadLessons() {
        try {
            lessons = new ArrayList<>();
            lessons.addAll(playlist.getCoursePlayList());
            // start playing the first lesson right away
            if(!lessons.isEmpty()){
                onVideoClick(lessons.get(0).getUrl(),0);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);

            recycler_courses.setLayoutManager(layoutManager);
            adapter = new CourseVideoAdapter(lessons, getContext(),this);
            recycler_courses.setAdapter(adapter);
        }catch (Exception e){

        }
    }

    @Override
    public void onVideoClick(String path,int pos) {
        // The lesson path is relative and is appended to the server base with no separator added,
        // so a path "/v/1.mp4" becomes baseUrlNoSlash + "/v/1.mp4".
        videoView.setVideoPath(ApiClient.baseUrlNoSlash+path);
        videoView.start();
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_course_content, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before loadLessons, which uses videoView and recycler_courses.
        unbinder = ButterKnife.bind(this, view);

        progressHud = new KProgressHUD(getContext());

        // The caller must put the playlist under the key "COURSE", and loadLessons reads it from
        // this field.
        playlist = (CoursePlaylist) getArguments().getSerializable("COURSE");
        loadLessons();

    }



}

/*
 * Shows course playlists as a vertical RecyclerView with pull-to-refresh, backed by a list that
 * starts empty and is handed to CoursesDetailAdapter. onViewCreated binds the views, creates the
 * progress HUD and then runs setupViews, which needs the bound recycler and swipe layout. The
 * refresh handler reacts only when there is no connection: it shows a toast, stops the spinner and
 * asks MainActivity for screen 23.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.adapter.CourseVideoAdapter;
import com.dramedor.hassancoaching.adapter.CoursesDetailAdapter;
import com.dramedor.hassancoaching.course.CoursePlaylist;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseDetailsFragment extends Fragment implements CourseVideoAdapter.CourseVideoClickListener, CoursesDetailAdapter.CourseClickListener {

    /**
     * Each new view replaces this fragment's own instance.
     */
    public KProgressHUD progressHud;
    /**
     * Holds the binding created in onViewCreated.
     */
    Unbinder unbinder;
    CoursesDetailAdapter adapter;
    @BindView(R.id.recycler_courses)
    RecyclerView recycler_courses;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The same list object is given to the adapter in setupViews.
     */
    List<CoursePlaylist> courses;

    /**
     * The binding class attaches this to R.id.app_bar_back_btn; it hands the tap to the host
     * activity's back handling.
     */
    @OnClick
    void app_bar_back_btn(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_my_course_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupViews, which dereferences recycler_courses and swipeRefreshLayout.
        unbinder = ButterKnife.bind(this,view);
        progressHud = new KProgressHUD(getContext());
        setupViews();
    }

    @Override
    public void onPlaylistClick(CoursePlaylist playlist) {

    }

    @Override
    public void onVideoClick(String url, int pos) {

    }

    private void setupViews() {

        courses = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recycler_courses.setLayoutManager(layoutManager);

        // This fragment is passed for both listener roles it implements.
        adapter = new CoursesDetailAdapter(courses,this, getContext(), this);
        recycler_courses.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_bright);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Only the offline case is handled here.
                if (!NetworkUtils.isConnected(getContext())) {
                    Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                    // The spinner is stopped before switching screens so it does not stay visible.
                    swipeRefreshLayout.setRefreshing(false);
                    ((MainActivity) getContext()).showScreen(23, null, R.string.app_name);
                }

            }
        });
        // The indicator starts hidden.
        swipeRefreshLayout.setRefreshing(false);

    }

}

/*
 * Lists the user's courses with pull-to-refresh and loads them through LessonLoader, which reports
 * back through the callback methods this fragment implements. onViewCreated binds the views,
 * builds the list and adapter, then starts the first load. onCoursesLoaded replaces the contents
 * of the shared list, refreshes the adapter and toggles the empty-state view. Course and enroll
 * taps navigate through MainActivity.showScreen with a Bundle, and favourite taps are toggled
 * through LessonLoader. onResult drives the global loading indicator and stops the refresh
 * spinner.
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
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.ScheduleCallback;
import com.dramedor.hassancoaching.adapter.CoursesHomeAdapter;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends Fragment implements BookingCallback, ScheduleCallback, CoursesHomeAdapter.CourseActionListener {

    public KProgressHUD progressHud;
    @BindView(R.id.recycler_courses)
    RecyclerView recycler_courses;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_courses_content)
    View no_courses_content;
    Unbinder unbinder;
    CoursesHomeAdapter adapter;
    /**
     * Created in setupViews and given to the adapter, then refilled in place by onCoursesLoaded.
     */
    List<Course> courses;

    private void loadCourses()
    {
        // This fragment is the callback, so results return through its own methods.
        LessonLoader.loadMyCourses(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_courses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        progressHud = new KProgressHUD(getContext());

        // setupViews has to come before loadCourses, because a reply uses adapter, courses and
        // no_courses_content, which are set up here.
        setupViews();

        loadCourses();


    }


    private void setupViews() {

        courses = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recycler_courses.setLayoutManager(layoutManager);

        adapter = new CoursesHomeAdapter(courses, this, getContext());
        recycler_courses.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_bright);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // When online a refresh reloads the list; offline it stops the spinner and
                // switches to screen 23.
                if (NetworkUtils.isConnected(getContext())) {
                    loadCourses();
                } else {
                    Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                    ((MainActivity) getContext()).showScreen(23, null, R.string.app_name);
                }

            }
        });
        // The indicator starts hidden.
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onCourseClick(Course course) {

        Bundle bundle = new Bundle();
        // Only the course id is stored under "COURSE" for screen 12, while onEnrollClick stores
        // the whole Course under the same key for screen 16.
        bundle.putSerializable("COURSE", course.getId());

        ((MainActivity) getContext()).showScreen(12, bundle, R.string.app_name);
    }

    @Override
    public void onReplyReceived(MessageResponse reply) {

        // Exceptions are swallowed, for example Toast.makeText failing on a null context after the
        // fragment has detached.
        try {

            Toast.makeText(getContext(), reply.getMessage(), Toast.LENGTH_SHORT).show();

        }catch (Exception e){

        }
    }

    @Override
    public void onMessage(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }

    }

    @Override
    public void onCoursesLoaded(List<Course> courses) {
        try {
            this.courses.clear();
            // Clearing and refilling in place keeps the list object the adapter was given. For
            // example, with 3 courses shown and a refresh that returns 0, the list empties and the
            // empty-state view appears.
            this.courses.addAll(courses);

            adapter.notifyDataSetChanged();

            // An empty result shows no_courses_content; otherwise it is GONE so the list takes the
            // space.
            no_courses_content.setVisibility(this.courses.isEmpty() ? View.VISIBLE: View.GONE);
        }catch (Exception e){

        }
    }

    @Override
    public void onResult(boolean busy) {
        try {
            // showLoading is static on MainActivity, so no activity cast is needed here.
            MainActivity.showLoading(busy);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {

        }
    }


    @Override
    public void onEnrollClick(Course course) {
        try {
            // An enrolled course, or any course with price 0, opens directly. For example, price 0
            // and not enrolled goes to onCourseClick, while price 50 and not enrolled goes to
            // screen 16 with the full Course.
            if (course.getEnrolled() || course.getPrice() == 0) {

                onCourseClick(course);
            } else {

                Bundle bundle = new Bundle();
                bundle.putSerializable("COURSE", course);
                ((MainActivity) getContext()).showScreen(16, bundle, R.string.app_name);

            }
        }catch (Exception e){

        }
    }

    @Override
    public void onFavoriteClick(Course course) {

        // Concatenation turns the id into a string, so id 42 becomes "42".
        String courseId = course.getId()+"";

        LessonLoader.toggleFavorite(getContext(), courseId, this);
    }

}

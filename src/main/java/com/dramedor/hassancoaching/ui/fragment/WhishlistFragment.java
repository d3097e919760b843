/*
 * Lists the user's favorite courses in a vertical RecyclerView with pull-to-refresh, and sends
 * taps to other screens of MainActivity. onViewCreated binds the views, builds the adapter over
 * the courses list and asks LessonLoader for favorites, passing the fragment itself as the
 * callback. As BookingCallback and ScheduleCallback, the fragment refills the list in
 * onCoursesLoaded, drives the loading indicator in onResult and shows text in onMessage and
 * onReplyReceived. Toggling a favorite also goes through LessonLoader, and each reply triggers a
 * full reload of the wishlist.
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
import com.dramedor.hassancoaching.adapter.WishlistAdapter;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.ScheduleCallback;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class WhishlistFragment extends Fragment implements BookingCallback, ScheduleCallback, WishlistAdapter.WishlistActionListener {

    /**
     * Each new view replaces this fragment's own instance.
     */
    public KProgressHUD progressHud;
    Unbinder unbinder;
    @BindView(R.id.recycler_courses)
    RecyclerView recycler_courses;
    WishlistAdapter adapter;
    /**
     * Created once in setupViews and handed to the adapter; onCoursesLoaded refills this same
     * object rather than assigning a new list.
     */
    List<Course> courses;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_courses_content)
    View no_courses_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wishlist_courses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        progressHud = new KProgressHUD(getContext());

        // setupViews must run before loadWishlist because it creates courses and adapter, which
        // onCoursesLoaded dereferences.
        setupViews();
        loadWishlist();
    }

    private void loadWishlist() {
        LessonLoader.loadFavoriteCourses(getContext(), this);
    }

    private void setupViews() {
        // The list is created before the adapter because the adapter is constructed over this same
        // instance.
        courses = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_courses.setLayoutManager(mLayoutManager);
        adapter = new WishlistAdapter(courses, this, getContext());
        recycler_courses.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_bright);
        // A pull reloads only when NetworkUtils reports a network; otherwise the fragment shows an
        // error toast, stops the spinner itself and switches MainActivity to another screen.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // The spinner is not stopped on this path; onResult is the method that calls
                    // setRefreshing(false).
                    loadWishlist();
                } else {
                    Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                    ((MainActivity) getContext()).showScreen(23, null, R.string.app_name);
                }
            }
        });
        // Starts with the spinner off, so the first load from onViewCreated does not show the pull
        // indicator.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(Course course) {
        Bundle bundle = new Bundle();
        // The course id travels as an int under the key COURSE.
        bundle.putInt("COURSE", course.getId());
        ((MainActivity) getContext()).showScreen(12, bundle, R.string.app_name);
    }

    @Override
    public void onReplyReceived(MessageResponse reply) {
        try {
            Toast.makeText(getContext(), reply.getMessage(), Toast.LENGTH_SHORT).show();
            // Reloading after each reply refetches the whole wishlist instead of editing courses
            // locally.
            loadWishlist();
        } catch (Exception e) {
        }
    }

    @Override
    public void onMessage(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCoursesLoaded(List<Course> favorites) {
        try {
            // Any exception is swallowed. The empty-state view shows only when favorites is empty.
            courses.clear();
            // Clearing first means each load replaces the rows: three courses followed by a load
            // of two leaves two rows.
            courses.addAll(favorites);
            adapter.notifyDataSetChanged();
            no_courses_content.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResult(boolean busy) {
        try {
            // showLoading is called on the MainActivity class, not on the host activity instance.
            MainActivity.showLoading(busy);
            // The swipe spinner stops whatever busy is; busy only drives MainActivity.showLoading.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onEnrollClick(Course course) {
        try {
            // Enrolled or free (price 0) courses open directly through onItemClick, so a course
            // that is not enrolled but has price 0 still takes this branch; other courses go to a
            // separate screen with the id as a String.
            if (course.getEnrolled() || course.getPrice() == 0) {
                onItemClick(course);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("COURSE", course.getId() + "");
                ((MainActivity) getContext()).showScreen(16, bundle, R.string.app_name);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFavoriteClick(Course c) {
        // The id is converted to a String for the loader; the local list is left unchanged until
        // the reload in onReplyReceived.
        LessonLoader.toggleFavorite(getContext(), c.getId() + "", this);
    }

}

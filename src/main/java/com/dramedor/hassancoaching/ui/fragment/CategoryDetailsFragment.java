/*
 * Shows one category's sub-categories in a horizontal list and its related courses in a vertical
 * list. setupViews reads the category from the "CATEGORY" argument, attaches adapters backed by
 * the fragment's own lists to both RecyclerViews, and calls loadCategories. ProfileLoader replies
 * through onCatalogLoaded, which refills those same lists. Pull-to-refresh reloads when online.
 * Taps on categories, courses and enroll open other MainActivity screens, and a favourite tap
 * calls LessonLoader.toggleFavorite. onResult stops both the activity-wide loading indicator and
 * the refresh spinner.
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

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.CategoryCallback;
import com.dramedor.hassancoaching.adapter.CategoryHomeAdapter;
import com.dramedor.hassancoaching.adapter.CoursesHomeAdapter;
import com.dramedor.hassancoaching.course.Category;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.course.CourseCatalog;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.loaders.ProfileLoader;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailsFragment
        extends Fragment
        implements CategoryCallback,
        BookingCallback,
        CategoryHomeAdapter.ViewHolder.OnCategoryClickListener,
        CoursesHomeAdapter.CourseActionListener {

    Unbinder unbinder;
    /**
     * Parent category from the arguments; its id is what loadCategories sends.
     */
    Category category;
    CategoryHomeAdapter categoryAdapter;
    CoursesHomeAdapter coursesAdapter;
    /**
     * Backing list shared with categoryAdapter; after setupViews it is only cleared and refilled,
     * never replaced, so the adapter keeps seeing the same object.
     */
    List<Category> categories;
    /**
     * Backing list shared with coursesAdapter in the same way.
     */
    List<Course> courses;
    @BindView(R.id.recycler_categories)
    RecyclerView recycler_categories;
    @BindView(R.id.recycler_courses)
    RecyclerView recycler_courses;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private void setupViews() {

        category = (Category) getArguments()
                .getSerializable("CATEGORY");

        courses = new ArrayList<>();
        categories = new ArrayList<>();

        // Categories
        LinearLayoutManager categoriesLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);

        recycler_categories.setLayoutManager(categoriesLayoutManager);

        // The fragment is passed as the click listener, so category taps arrive at onItemClick.
        categoryAdapter = new CategoryHomeAdapter(categories, this, getContext());

        recycler_categories.setAdapter(categoryAdapter);

        // Courses
        LinearLayoutManager coursesLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);

        recycler_courses.setLayoutManager(coursesLayoutManager);

        // The fragment receives course, enroll and favourite taps through CourseActionListener.
        coursesAdapter = new CoursesHomeAdapter(courses, this, getContext());

        recycler_courses.setAdapter(coursesAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_bright);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // When online, the spinner stays until onResult turns it off. When offline, the
                // fragment shows an error, stops the spinner itself and opens screen 23.
                if (NetworkUtils.isConnected(getContext())) {
                    loadCategories();
                    return;
                }

                Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);

                ((MainActivity) getContext())
                        .showScreen(23,
                                null,
                                R.string.app_name);
            }
        });

        // The first load below runs without the pull spinner showing.
        swipeRefreshLayout.setRefreshing(false);

        loadCategories();
    }

    private void loadCategories() {

        // The category id is passed as a String, built with "" + id.
        ProfileLoader
                .loadSubCategories(getContext(),
                        "" + category.getId(),
                        this);
    }

    @Override
    public void onCatalogLoaded(CourseCatalog catalog) {

        // Each list is cleared and refilled before its adapter is notified. Exceptions are
        // swallowed, so if getRelatedCourses returns null, the categories are already updated and
        // the course list has been cleared when the error is dropped.
        try {
            /** Load __Categories__ into Adapter */
            categories.clear();
            categories.addAll(catalog.getCategories());
            categoryAdapter.notifyDataSetChanged();

            /** Load __Related__ Courses into Adapter */
            courses.clear();
            courses.addAll(catalog.getRelatedCourses());
            coursesAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onReplyReceived(MessageResponse response) {
        try {
            // Reply to toggleFavorite; only its message is shown and the lists are not reloaded.
            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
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
    public void onResult(boolean busy) {

        try {
            MainActivity.showLoading(busy);

            // Stops the pull-to-refresh spinner whether busy is true or false.
            swipeRefreshLayout
                    .setRefreshing(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCourseClick(Course course) {

        Bundle bundle = new Bundle();
        // Only the course id is put under "COURSE" for screen 12.
        bundle.putSerializable("COURSE",
                course.getId());

        ((MainActivity) getContext())
                .showScreen(12,
                        bundle,
                        R.string.app_name);
    }

    @Override
    public void onItemClick(Category item) {

        Bundle bundle = new Bundle();
        // The whole Category is passed under "CATEGORY", the same key setupViews reads, to screen
        // 13.
        bundle.putSerializable("CATEGORY",
                item);

        ((MainActivity) getContext())
                .showScreen(13,
                        bundle,
                        R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.fragment_category_details, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife
                .bind(this, view);

        setupViews();
    }

    @OnClick(R.id.app_bar_back_btn)
    void app_bar_back_btn(View v) {

        // Back navigation is left to the hosting activity.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.app_bar_search_btn)
    void app_bar_search_btn(View v) {

        ((MainActivity) getContext())
                .showScreen(21,
                        null,
                        R.string.app_name);
    }

    @Override
    public void onEnrollClick(Course course) {

        try {

            // An unenrolled course with a nonzero price opens screen 16 with the full course. A
            // free or already enrolled course goes to onCourseClick; for example, price 0 and not
            // enrolled opens screen 12.
            if (!course.getEnrolled()
                    && course.getPrice() != 0) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("COURSE",
                        course);

                ((MainActivity) getContext())
                        .showScreen(16,
                                bundle,
                                R.string.app_name);
            } else {
                onCourseClick(course);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFavoriteClick(Course course) {
        // The reply comes back through onReplyReceived, since this fragment is the
        // BookingCallback.
        LessonLoader.toggleFavorite(getContext(),
                "" + course.getId(),
                this);
    }
}

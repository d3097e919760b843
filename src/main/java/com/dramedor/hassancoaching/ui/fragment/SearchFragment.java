/*
 * Lists courses fetched by FeedbackLoader.searchCourses and filters them locally as the user
 * searches. onCatalogLoaded refills the full list in courses. A search shows a new adapter over a
 * filtered copy, and clearing the query or emptying its text shows a new adapter over the full
 * list again. Pull-to-refresh reloads only when the network is available. Adapter callbacks open a
 * course, send unenrolled paid courses to another screen, or toggle a favorite through
 * LessonLoader, and replies come back through the callback methods here.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.CategoryCallback;
import com.dramedor.hassancoaching.adapter.CoursesHomeAdapter;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.course.CourseCatalog;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.FeedbackLoader;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements CategoryCallback, BookingCallback, CoursesHomeAdapter.CourseActionListener {
    /**
     * Set in onViewCreated and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.search_list)
    RecyclerView recycler_courses;
    List<Course> courses;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.emptyTV)
    TextView emptyTV;
    @BindView(R.id.no_courses_content)
    View no_courses_content;
    @BindView(R.id.floating_search_view)
    FloatingSearchView mSearchView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Points at whichever adapter the RecyclerView currently shows: the full-list one, or a
     * filtered one after a search.
     */
    CoursesHomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unbinder.unbind();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // setupViews must run first, because onCatalogLoaded fills courses and notifies adapter,
        // and both are created there.
        setupViews();

        loadCourses();

    }

    private void setupViews() {

        // The full list; onCatalogLoaded refills it in place, and clearing the search rebuilds an
        // adapter over it, so it must not be reassigned.
        courses = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycler_courses.setLayoutManager(linearLayoutManager);
        adapter = new CoursesHomeAdapter(courses, SearchFragment.this, getContext());
        recycler_courses.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_bright);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network no loader callback will stop the spinner, so it is stopped here
                // before MainActivity is sent to screen 23.
                if(NetworkUtils.isNetworkAvailable(getContext()))
                    loadCourses();
                else {
                    Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                    ((MainActivity) getContext()).showScreen(23, null, R.string.app_name);
                }
            }
        });
        swipeRefreshLayout.setRefreshing(false);

        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String currentQuery) {

                mSearchView.showProgress();
                // Match the query against title, category and description
                List<Course> filteredCourses = new ArrayList<Course>();
                for(Course course: courses)
                {
                    // Title and category are joined by a space, but category and description are
                    // not. Example: title "Run", category "Yoga", description "Basics" gives "run
                    // yogabasics", so the query "yogab" matches.
                    String textCourse = course.getTitle() + " " + course.getCategoryName() + course.getDescription();
                    textCourse = textCourse.toLowerCase();
                    // Both sides are lower-cased, so the match ignores case; an empty query
                    // matches every course.
                    if(textCourse.contains(currentQuery.toLowerCase()))
                        filteredCourses.add(course);

                }

                if(filteredCourses.size() > 0)
                    no_courses_content.setVisibility(View.GONE);
                else
                    no_courses_content.setVisibility(View.VISIBLE);

                // After this the field points at the filtered adapter, so a later onCatalogLoaded
                // notifies it without changing its list. The refreshed full list appears once the
                // search is cleared.
                adapter = new CoursesHomeAdapter(filteredCourses, SearchFragment.this, getContext());
                recycler_courses.setAdapter(adapter);

                mSearchView.hideProgress();
            }

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

            }
        });
        mSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                mSearchView.showProgress();
                //just refresh data
                adapter = new CoursesHomeAdapter(courses, SearchFragment.this, getContext());
                recycler_courses.setAdapter(adapter);
                no_courses_content.setVisibility(View.GONE);

                mSearchView.hideProgress();
            }
        });


        // Show the full list again once the query is emptied
        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Only an emptied query resets the list; other edits wait for onSearchAction.
                if(newQuery.equals(""))
                {
                    mSearchView.showProgress();
                    //just refresh data
                    adapter = new CoursesHomeAdapter(courses, SearchFragment.this, getContext());
                    recycler_courses.setAdapter(adapter);
                    no_courses_content.setVisibility(View.GONE);

                    mSearchView.hideProgress();
                }

            }
        });
    }

    private void loadCourses() {

        // The loader replies through this fragment's callbacks: the catalog to onCatalogLoaded,
        // and its state to onResult.
        FeedbackLoader.searchCourses(getContext(), this);
    }

    @Override
    public void onCatalogLoaded(CourseCatalog courseCatalog) {

        // clear and addAll refill the same list object the full-list adapter holds. Any failure
        // here is dropped silently.
        try {
            courses.clear();
            courses.addAll(courseCatalog.getRelatedCourses());
            adapter.notifyDataSetChanged();
            if(courses.isEmpty())
                no_courses_content.setVisibility(View.VISIBLE);
            else
                no_courses_content.setVisibility(View.GONE);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCourseClick(Course course) {
        Bundle bundle = new Bundle();
        // The next screen reads the course id as an int under "COURSE".
        bundle.putInt("COURSE", course.getId());
        ((MainActivity) getContext()).showScreen(12, bundle, R.string.app_name);
    }

    @Override
    public void onReplyReceived(MessageResponse messageResponse) {
        try {
            Toast.makeText(getContext(), messageResponse.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onMessage(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResult(boolean busy) {

        try {
            // Shows or hides the activity-wide loading indicator. It always stops the swipe
            // spinner, whether the load began from a pull or from onViewCreated.
            MainActivity.showLoading(busy);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onEnrollClick(Course course) {
        try {
            // Paid courses the user is not enrolled in go to a separate screen
            if (!course.getEnrolled() && course.getPrice() != 0) {
                // Example: enrolled false and price 50 opens screen 16 with the whole Course
                // serialized. A free or enrolled course falls through to onCourseClick, which
                // opens screen 12 with only its id.
                Bundle bundle = new Bundle();
                bundle.putSerializable("COURSE", course);
                ((MainActivity) getContext()).showScreen(16, bundle, R.string.app_name);
            } else
                onCourseClick(course);
        } catch (Exception ex) {
        }
    }



    @Override
    public void onFavoriteClick(Course course) {

        // The id is sent as a string. Replies that arrive through onReplyReceived or onMessage are
        // shown as toasts; the list is not reloaded here.
        LessonLoader.toggleFavorite(getContext(), "" + course.getId(), this);
    }
}

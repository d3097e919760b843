/*
 * Builds the home tab: a horizontally paging advertisement carousel with a dot indicator, a
 * vertical category list and a vertical course list, all inside a pull-to-refresh layout. Loading
 * starts through SessionChecker.checkSession with this fragment as the callback. It runs once when
 * the view is first set up, and again on each pull when a network is available. Results come back
 * through the callback methods, which fill the category list, show toasts and switch the loading
 * indicators. Item clicks build a Bundle and ask the hosting MainActivity to show another screen.
 * View fields are valid only between onViewCreated and onDestroyView.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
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
import com.dramedor.hassancoaching.callback.CourseCallback;
import com.dramedor.hassancoaching.adapter.AdvertisingAdapter;
import com.dramedor.hassancoaching.adapter.CategoryHomeNewAdapter;
import com.dramedor.hassancoaching.adapter.CategoryRegisterAdapter;
import com.dramedor.hassancoaching.adapter.CoursesHomeNewAdapter;
import com.dramedor.hassancoaching.adapter.TopInterestingHomeAdapter;
import com.dramedor.hassancoaching.course.Category;
import com.dramedor.hassancoaching.course.CategoriesResponse;
import com.dramedor.hassancoaching.course.CategoryResponse;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.course.CourseThumbnailResponse;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.loaders.SessionChecker;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;
import com.dramedor.hassancoaching.utils.view.CircleIndicator2;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements CourseCallback,
        BookingCallback, AdvertisingAdapter.ViewHolder.OnAdvertisementClickListener,
        CategoryHomeNewAdapter.ViewHolder.OnNewCategoryClickListener,
        CategoryRegisterAdapter.ViewHolder.OnCategorySelectionListener,
        CoursesHomeNewAdapter.NewCourseActionListener {

    @BindView(R.id.recycler_advertising)
    RecyclerView recycler_advertising;
    @BindView(R.id.recycler_categories)
    RecyclerView recycler_categories;
    @BindView(R.id.recycler_courses)
    RecyclerView recycler_courses;
    @BindView(R.id.indicator)
    CircleIndicator2 indicator;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The backing lists are created in setupViews, before the adapters that receive them, so they
     * are null until onViewCreated has run.
     */
    List<CourseThumbnailResponse.CourseThumbnail> advertisingItems;
    List<Category> categoryItems;
    List<CategoryResponse.CategoryHolder> courseItems;
    /**
     * onSelectionChanged replaces this with the list the listener passes in; it is not copied.
     */
    List<Integer> selectedCategoryIds;
    AdvertisingAdapter advertisingAdapter;
    CategoryHomeNewAdapter categoryAdapter;
    TopInterestingHomeAdapter courseAdapter;
    public KProgressHUD progressHud;

    Unbinder unbinder;

    /**
     * Must run after ButterKnife.bind, since it configures every bound view. It ends by starting
     * the first load.
     */
    private void setupViews() {
        advertisingItems = new ArrayList<>();
        categoryItems = new ArrayList<>();
        selectedCategoryIds = new ArrayList<>();
        courseItems = new ArrayList<>();

        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_advertising.setLayoutManager(HorizontalLayout);
        advertisingAdapter = new AdvertisingAdapter(advertisingItems, this, getContext());
        recycler_advertising.setAdapter(advertisingAdapter);

        // PagerSnapHelper makes the carousel stop on one advertisement per swipe. The same helper
        // is handed to the indicator, and the indicator's observer is registered on the adapter so
        // that changes to the advertisement data reach it.
        PagerSnapHelper snapHelperStart = new PagerSnapHelper();
        snapHelperStart.attachToRecyclerView(recycler_advertising);
        indicator.attachToRecyclerView(recycler_advertising, snapHelperStart);
        advertisingAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());


        LinearLayoutManager catsLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_categories.setLayoutManager(catsLayout);
        categoryAdapter = new CategoryHomeNewAdapter(categoryItems, this, getContext());
        recycler_categories.setAdapter(categoryAdapter);


        LinearLayoutManager coursesLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_courses.setLayoutManager(coursesLayout);
        courseAdapter = new TopInterestingHomeAdapter(courseItems, this, getContext());
        recycler_courses.setAdapter(courseAdapter);


        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_bright);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a connection, the refresh starts loadHomeData and the spinner stays on
                // until onResult stops it. Without one, the spinner is stopped at once, a toast is
                // shown and the host switches to screen 23.
                if (NetworkUtils.isNetworkAvailable(getContext()))
                    loadHomeData();
                else {
                    Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                    ((MainActivity) getContext()).showScreen(23, null, R.string.app_name);
                }
            }
        });

        // The first load runs without the pull-to-refresh spinner, so any progress shown for it
        // comes only through onResult.
        swipeRefreshLayout.setRefreshing(false);
        loadHomeData();

    }

    /**
     * Passes this fragment as the callback. Outcomes arrive, if at all, through the callback
     * methods this class implements.
     */
    private void loadHomeData() {
        SessionChecker.checkSession(getContext(), this);

    }

    @Override
    public void onCategoriesLoaded(CategoriesResponse categoriesResponse) {
        // clear followed by addAll replaces the whole list. If either call throws,
        // notifyDataSetChanged is skipped and the exception's message is toasted instead.
        try {
            categoryItems.clear();
            categoryItems.addAll(categoriesResponse.getCategories());
            categoryAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must precede setupViews, which dereferences every bound view.
        unbinder = ButterKnife.bind(this, view);
        // Each new view replaces this fragment's own progressHud.
        progressHud = new KProgressHUD(getContext());
        setupViews();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields. A later onResult that reaches swipeRefreshLayout
        // then throws, and its catch absorbs the error.
        unbinder.unbind();
    }


    @Override
    public void onItemClick(Category category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CATEGORY", category);
        ((MainActivity) getContext()).showScreen(13, bundle, R.string.app_name);
    }

    @Override
    public void onCourseClick(final Course course) {

        Bundle bundle = new Bundle();
        bundle.putInt("COURSE", course.getId());
        ((MainActivity) getContext()).showScreen(12, bundle, R.string.app_name);

    }

    @Override
    public void onReplyReceived(MessageResponse messageResponse) {
        try {
            // Any exception while showing the reply is ignored.
            Toast.makeText(getContext(), messageResponse.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(CourseThumbnailResponse.CourseThumbnail advertisingItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("COURSE", advertisingItem.getCourseId());
        ((MainActivity) getContext()).showScreen(12, bundle, R.string.app_name);
    }

    @Override
    public void onMessage(String resp) {
        try {
            Toast.makeText(getContext(), resp, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

        }
    }

    @Override
    public void onSelectionChanged(List<Integer> selectedItems) {
        selectedCategoryIds = selectedItems;
    }

    @Override
    public void onResult(boolean shouldLoad) {
        // shouldLoad drives the activity-wide loading indicator. The refresh spinner is stopped on
        // every result, whether true or false.
        try {
            MainActivity.showLoading(shouldLoad);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {

        }

    }

    @Override
    public void onEnrollClick(Course course) {
        Bundle bundle = new Bundle();
        // Unlike the click handlers, this puts the id under "COURSE" as a String for screen 16, so
        // id 42 becomes "42".
        bundle.putString("COURSE", course.getId() + "");
        ((MainActivity) getContext()).showScreen(16, bundle, R.string.app_name);
    }

    /**
     * Toggles the course as a favourite by its id, passed as a String, with this fragment as the
     * callback.
     */
    @Override
    public void onFavoriteClick(Course course) {
        LessonLoader.toggleFavorite(getContext(), course.getId() + "", this);

    }
}

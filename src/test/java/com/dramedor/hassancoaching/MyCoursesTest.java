/*
 * Checks the my-courses and wishlist tabs and the favourite buttons of every course list against
 * the server's record of each user. Each test registers a fresh user and, before launching, sets
 * enrolments or favourites directly on the server. It then waits for the tabs to load and compares
 * either the rows or the server record. Stale-row taps check that a list being refreshed ignores
 * input until its next layout.
 */
package com.dramedor.hassancoaching;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.ui.fragment.CategoryDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.CourseDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.HomeFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;
import com.dramedor.hassancoaching.ui.fragment.MyCourseFragment;
import com.dramedor.hassancoaching.ui.fragment.SearchFragment;
import com.dramedor.hassancoaching.ui.fragment.WhishlistFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My courses, the wishlist, and the favourite toggles of each course list. */
public class MyCoursesTest extends CatalogueTestBase {

    /**
     * Returns the visibility of the view with this id in each laid-out row, in row order.
     */
    private static List<Integer> visibilities(RecyclerView list, int id) {
        List<Integer> all = new ArrayList<>();
        for (View row : rows(list))
            all.add(row.findViewById(id).getVisibility());
        return all;
    }

    private void launchMain() {
        launch();
        waitForScreen(MainFragment.class);
        // Waiting for the HUD to hide means the tabs' first requests have finished before any list
        // is read.
        waitFor(() -> !MainActivity.progressHud.isShowing());
    }

    @Test
    public void myCoursesListsTheEnrolledCoursesAndOneOpensItsDetails() throws Exception {
        String phone = freshUser();
        // Course 3 is enrolled on the server before launch, so my courses lists only it.
        server.enrol(phone, 3);
        launchMain();
        MyCourseFragment tab = tab(MyCourseFragment.class);
        RecyclerView list = in(tab, R.id.recycler_courses);
        waitFor(() -> texts(list, R.id.course_name_txt).equals(asList("Eating for performance")));
        assertEquals(View.GONE, in(tab, R.id.no_courses_content).getVisibility());
        // An enrolled course shows the watch label instead of the enrol label.
        assertEquals(asList(activity.getString(R.string.watch)), texts(list, R.id.course_inroll_txt));

        click(list, R.id.course_name_txt, "Eating for performance", 0);
        waitForScreen(CourseDetailsFragment.class);
        assertEquals(3, screen().getArguments().getInt("COURSE"));
    }

    @Test
    public void myCoursesShowsItsEmptyViewWhenNoneAreEnrolled() throws Exception {
        freshUser();
        launchMain();
        MyCourseFragment tab = tab(MyCourseFragment.class);
        waitFor(() -> in(tab, R.id.no_courses_content).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(in(tab, R.id.recycler_courses)).size());
    }

    @Test
    public void wishlistHeartRemovesTheCourseAndReloads() throws Exception {
        String phone = freshUser();
        // Courses 2 and 4 are added to the favourites directly on the server. The wishlist shows
        // them in that order.
        server.user(phone).favourites.addAll(asList(2, 4));
        launchMain();
        WhishlistFragment tab = tab(WhishlistFragment.class);
        RecyclerView list = in(tab, R.id.recycler_courses);
        waitFor(() -> texts(list, R.id.course_name_txt).equals(asList("Daily mobility", "Habits that last")));

        View mobility = rows(list).get(0);
        // Tapping the heart removes course 2 and refreshes the list. The stale row captured above
        // then ignores the row tap that follows.
        mobility.findViewById(R.id.course_add_fav_img).performClick();
        // The tap refreshes the list; a tap on the row before the next layout does nothing.
        mobility.performClick();
        assertTrue(screen() instanceof MainFragment);
        waitFor(() -> texts(list, R.id.course_name_txt).equals(asList("Habits that last")));
        // The server keeps only course 4.
        assertEquals(asList(4), asList(server.user(phone).favourites.toArray()));
        assertEquals("Removed from your wishlist", ShadowToast.getTextOfLatestToast());

        // Removing the last favourite empties the list, so the no-courses view shows and the
        // server has no favourites left.
        click(list, R.id.course_name_txt, "Habits that last", R.id.course_add_fav_img);
        waitFor(() -> in(tab, R.id.no_courses_content).getVisibility() == View.VISIBLE);
        assertEquals(0, server.user(phone).favourites.size());
    }

    @Test
    public void favouriteTogglesFromEachListReachTheServer() throws Exception {
        String phone = freshUser();
        server.enrol(phone, 1);
        launchMain();
        RecyclerView mine = in(tab(MyCourseFragment.class), R.id.recycler_courses);
        waitFor(() -> rows(mine).size() == 1);
        View course = rows(mine).get(0);
        // In this list the heart is course_add_fav_btn, where the wishlist uses
        // course_add_fav_img.
        course.findViewById(R.id.course_add_fav_btn).performClick();
        // The tap refreshes the list; a tap on the row before the next layout does nothing.
        course.performClick();
        assertTrue(screen() instanceof MainFragment);
        waitFor(() -> server.user(phone).favourites.contains(1));

        // The home tab's course lists have no feed; its handler is called as their adapter calls it.
        tab(HomeFragment.class).onFavoriteClick(new Gson().fromJson("{\"id\":4}", Course.class));
        waitFor(() -> server.user(phone).favourites.contains(4));

        RecyclerView categories = in(tab(HomeFragment.class), R.id.recycler_categories);
        // Waits for the three home categories before tapping "Nutrition", whose only course is
        // course 3.
        waitFor(() -> rows(categories).size() == 3);
        click(categories, R.id.item_name, "Nutrition", 0);
        waitForScreen(CategoryDetailsFragment.class);
        waitFor(() -> rows(view(R.id.recycler_courses)).size() == 1);
        click(view(R.id.recycler_courses), R.id.course_name_txt, "Eating for performance", R.id.course_add_fav_btn);
        waitFor(() -> server.user(phone).favourites.contains(3));

        view(R.id.app_bar_search_btn).performClick();
        waitForScreen(SearchFragment.class);
        waitFor(() -> rows(view(R.id.search_list)).size() == 4);
        click(view(R.id.search_list), R.id.course_name_txt, "Daily mobility", R.id.course_add_fav_btn);
        waitFor(() -> server.user(phone).favourites.contains(2));
        // A second tap takes it out again.
        click(view(R.id.search_list), R.id.course_name_txt, "Daily mobility", R.id.course_add_fav_btn);
        waitFor(() -> !server.user(phone).favourites.contains(2));

        // The two back presses leave search and then category details, returning to the main
        // screen.
        activity.onBackPressed();
        activity.onBackPressed();
        waitForScreen(MainFragment.class);
        RecyclerView wishlist = in(tab(WhishlistFragment.class), R.id.recycler_courses);
        // The wishlist now holds courses 1, 3 and 4, the ones added above, while course 2 was
        // removed again.
        waitFor(() -> texts(wishlist, R.id.course_name_txt).equals(
                asList("Strength foundations: spring offer", "Eating for performance", "Habits that last")));
        // The offer shows its old price.
        assertEquals(asList(View.VISIBLE, View.GONE, View.GONE), visibilities(wishlist, R.id.course_price_dec_txt));
    }
}

/*
 * Drives the catalogue screens end to end against the test server, using the list and account
 * helpers of CatalogueTestBase. Each test first sets up an account, either with freshUser or by
 * signing in an existing number, and sometimes a network type, and only then calls launch. It then
 * moves between screens by calling showScreen or by tapping rows, and checks the arguments each
 * new fragment receives. Lists and details fill in only after replies arrive, so every read of
 * them goes through waitFor or waitForScreen rather than a single check.
 */
package com.dramedor.hassancoaching;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dramedor.hassancoaching.course.Category;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.course.CoursePlaylist;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.ui.fragment.CategoryDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.CourseContentFragment;
import com.dramedor.hassancoaching.ui.fragment.CourseDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.HomeFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;
import com.dramedor.hassancoaching.ui.fragment.MyCourseDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.PaymentCertificateFragment;
import com.dramedor.hassancoaching.ui.fragment.PaymentFragment;
import com.dramedor.hassancoaching.ui.fragment.Video2Fragment;
import com.dramedor.hassancoaching.ui.fragment.VideoFragment;


import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home tab, category details, course details and the video screens. */
public class CatalogueTest extends CatalogueTestBase {

    /**
     * Expected prices are built as the amount, a space and this string, for example "220 " + le(),
     * so the checks follow the app's current locale.
     */
    private String le() {
        return activity.getString(R.string.l_e);
    }

    /**
     * Passes the id as an int under "COURSE" and waits for a non-empty name and a hidden progress
     * HUD. Without both conditions the checks could read the empty layout or run while the request
     * is still going.
     */
    private void openCourse(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("COURSE", id);
        activity.showScreen(12, bundle, R.string.app_name);
        waitForScreen(CourseDetailsFragment.class);
        waitFor(() -> !((TextView) view(R.id.course_name)).getText().toString().isEmpty()
                && !MainActivity.progressHud.isShowing());
    }

    @Test
    public void homeCategoryOpensItsSubcategoriesAndCourses() throws Exception {
        // A newly registered account has no enrolments or favourites, so the labels and prices
        // below depend only on the catalogue.
        freshUser();
        launch();
        waitForScreen(MainFragment.class);
        RecyclerView categories = in(tab(HomeFragment.class), R.id.recycler_categories);
        // The home list must show exactly these three categories, in this order.
        waitFor(() -> texts(categories, R.id.item_name).equals(asList("Training", "Nutrition", "Mindset")));

        click(categories, R.id.item_name, "Training", 0);
        waitForScreen(CategoryDetailsFragment.class);
        assertEquals("Training", ((Category) screen().getArguments().getSerializable("CATEGORY")).getName());
        RecyclerView courses = view(R.id.recycler_courses);
        waitFor(() -> texts(courses, R.id.course_name_txt)
                .equals(asList("Strength foundations: spring offer", "Daily mobility")));
        // The first course shows the enrol label and the second shows the watch label, which
        // matches the prices of 220 and 0 checked next.
        assertEquals(asList(activity.getString(R.string.inroll), activity.getString(R.string.watch)),
                texts(courses, R.id.course_inroll_txt));
        assertEquals(asList("220 " + le(), "0 " + le()), texts(courses, R.id.course_price_txt));

        // The enrol button of the paid course leads to payment with the whole Course serialized
        // under "COURSE". The same button on the free course, tapped below, passes only an int id
        // to the details screen.
        click(courses, R.id.course_name_txt, "Strength foundations: spring offer", R.id.course_inroll_btn);
        waitForScreen(PaymentFragment.class);
        assertEquals(1, ((Course) screen().getArguments().getSerializable("COURSE")).getId());
        activity.onBackPressed();
        waitForScreen(CategoryDetailsFragment.class);

        click(view(R.id.recycler_courses), R.id.course_name_txt, "Daily mobility", R.id.course_inroll_btn);
        waitForScreen(CourseDetailsFragment.class);
        assertEquals(2, screen().getArguments().getInt("COURSE"));
        activity.onBackPressed();
        waitForScreen(CategoryDetailsFragment.class);

        // A clickId of 0 taps the row itself, which opens the same details screen as the free
        // course's button.
        click(view(R.id.recycler_courses), R.id.course_name_txt, "Daily mobility", 0);
        waitForScreen(CourseDetailsFragment.class);
        assertEquals(2, screen().getArguments().getInt("COURSE"));
        activity.onBackPressed();
        waitForScreen(CategoryDetailsFragment.class);

        // The category screen also lists its subcategories. Tapping one opens another
        // CategoryDetailsFragment, so a type check alone cannot tell the screens apart, and the
        // wait also compares the category name and isResumed.
        waitFor(() -> texts(view(R.id.recycler_categories), R.id.item_name).equals(asList("Strength", "Mobility")));
        click(view(R.id.recycler_categories), R.id.item_name, "Strength", 0);
        waitFor(() -> screen() instanceof CategoryDetailsFragment && screen().isResumed()
                && "Strength".equals(((Category) screen().getArguments().getSerializable("CATEGORY")).getName()));
        waitFor(() -> texts(view(R.id.recycler_courses), R.id.course_name_txt)
                .equals(asList("Strength foundations: spring offer")));
    }

    @Test
    public void enrolledCourseShowsDiscountCertificateAndPlaylists() {
        // Wi-Fi is set before launch, so the app starts with a connected network.
        network(ConnectivityManager.TYPE_WIFI);
        // The checks below expect this account to be enrolled in course 1: the enrol button is
        // hidden and the certificate button is shown.
        signIn("01000000001");
        launch();
        openCourse(1);
        assertEquals("Strength foundations: spring offer", ((TextView) view(R.id.course_name)).getText().toString());
        assertEquals("220 " + le(), ((TextView) view(R.id.course_price_txt)).getText().toString());
        // The pre-discount price of 300 is shown next to the offer price of 220. The bitwise test
        // checks that the STRIKE_THRU flag is set among its paint flags.
        TextView old = view(R.id.course_price_dec_txt);
        assertEquals("300 " + le(), old.getText().toString());
        assertEquals(View.VISIBLE, old.getVisibility());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, view(R.id.course_inroll).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.course_ceritficate).getVisibility());
        waitFor(() -> ((TextView) view(R.id.certificate_price)).getText().toString().equals("150 " + le()));
        waitFor(() -> ((ImageView) view(R.id.course_img)).getDrawable() != null);
        assertEquals(asList("Week 1: technique", "Week 2: load"), texts(view(R.id.recycler_courses), R.id.course_name_txt));

        view(R.id.course_promo).performClick();
        // The promo plays in the player's fullscreen view, found by FULLSCREEN_ID. Its URL is the
        // server base with no trailing slash followed by the media path.
        JCVideoPlayerStandard promo = activity.findViewById(JCVideoPlayer.FULLSCREEN_ID);
        assertEquals(ApiClient.baseUrlNoSlash + "/media/promo-1.mp4", promo.url);
        assertEquals(JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, promo.currentScreen);
        // backPress closes the fullscreen player. The waitFor with an always-true condition is a
        // single wait step before the next tap.
        JCVideoPlayer.backPress();
        waitFor(() -> true);

        view(R.id.course_ceritficate).performClick();
        waitForScreen(PaymentCertificateFragment.class);
        // The certificate payment screen gets the course id as the String "1", not the int that
        // the details screen takes.
        assertEquals("1", screen().getArguments().getString("COURSE"));
        activity.onBackPressed();
        waitForScreen(CourseDetailsFragment.class);
        // Returning to the details screen reloads the playlists, so the test waits for both rows
        // again before using them.
        waitFor(() -> rows(view(R.id.recycler_courses)).size() == 2);
        // A tap while the playlists are being refreshed, before the next layout, does nothing.
        View playlist = rows(view(R.id.recycler_courses)).get(0);
        ((RecyclerView) view(R.id.recycler_courses)).getAdapter().notifyDataSetChanged();
        // The row was captured before notifyDataSetChanged. Clicking that stale view must leave
        // the details screen in place.
        playlist.performClick();
        assertTrue(screen() instanceof CourseDetailsFragment);

        click(view(R.id.recycler_courses), R.id.course_name_txt, "Week 2: load", 0);
        waitForScreen(Video2Fragment.class);
        // Each playlist row opens Video2Fragment, which receives the CoursePlaylist object itself.
        assertEquals("Week 2: load", ((CoursePlaylist) screen().getArguments().getSerializable("COURSE")).getTitle());
    }

    @Test
    public void unenrolledPaidCourseAsksToEnrolFirst() {
        signIn("01000000001");
        launch();
        // The signed-in account is not enrolled in paid course 3, so the enrol button shows and
        // the certificate button is hidden.
        openCourse(3);
        assertEquals(View.VISIBLE, view(R.id.course_inroll).getVisibility());
        assertEquals(View.GONE, view(R.id.course_ceritficate).getVisibility());
        click(view(R.id.recycler_courses), R.id.course_name_txt, "Basics", 0);
        // Tapping a playlist of an unenrolled course only shows a toast. The screen does not
        // change.
        assertEquals(activity.getString(R.string.you_must_Inroll_first), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof CourseDetailsFragment);

        view(R.id.course_inroll).performClick();
        waitForScreen(PaymentFragment.class);
        // As with the certificate, the enrol button passes the id as a String.
        assertEquals("3", screen().getArguments().getString("COURSE"));
    }

    @Test
    public void videosPlayTheFirstLessonAndATappedOneReportsProgress() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // The phone number is kept so the test can read this user's watched lessons from the
        // server.
        String phone = freshUser();
        launch();
        openCourse(2);
        click(view(R.id.recycler_courses), R.id.course_name_txt, "Morning routine", 0);
        waitForScreen(Video2Fragment.class);
        RecyclerView lessons = view(R.id.recycler_courses);
        assertEquals(asList("Hips", "Shoulders", "Spine"), texts(lessons, R.id.fileName));
        JCVideoPlayerStandard player = view(R.id.videoplayer);
        // The first lesson, "Hips", plays at once: the URL points at lesson-211 and the state has
        // left CURRENT_STATE_NORMAL.
        assertEquals(ApiClient.baseUrlNoSlash + "/media/lesson-211.mp4", player.url);
        assertNotEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);

        click(lessons, R.id.fileName, "Shoulders", 0);
        // Tapping "Shoulders" switches the same player to lesson-212 and reports it as watched.
        // The server then records 212 for this user.
        assertEquals(ApiClient.baseUrlNoSlash + "/media/lesson-212.mp4", player.url);
        waitFor(() -> server.user(phone).watchedLessons.contains(212));

        // The course-content fragment plays the same playlist in its VideoView.
        CoursePlaylist playlist = (CoursePlaylist) screen().getArguments().getSerializable("COURSE");
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE", playlist);
        // The fragment is built directly from the playlist argument. It is attached with commitNow
        // so its view exists before the checks on the next lines.
        CourseContentFragment content = new CourseContentFragment();
        content.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.head_container, content).commitNow();
        assertEquals(asList("Hips", "Shoulders", "Spine"), texts(in(content, R.id.recycler_courses), R.id.fileName));
        VideoView video = in(content, R.id.VideoView);
        // The Robolectric shadow exposes the path the VideoView was given, which is the first
        // lesson of the playlist.
        assertEquals(ApiClient.baseUrlNoSlash + "/media/lesson-211.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void videoAndMyCourseDetailsScreensOpenWithTheirArguments() {
        signIn("01000000001");
        launch();
        Bundle bundle = new Bundle();
        // Screen 15 takes a media path as a String under "COURSE", and the VideoView gets that
        // path with the server base in front of it.
        bundle.putString("COURSE", "/media/lesson-111.mp4");
        activity.showScreen(15, bundle, R.string.app_name);
        waitForScreen(VideoFragment.class);
        assertEquals(ApiClient.baseUrlNoSlash + "/media/lesson-111.mp4",
                shadowOf((VideoView) view(R.id.VideoView)).getVideoPath());

        // Screen 11 opens with no arguments. Its app-bar back button returns to the VideoFragment
        // opened before it.
        activity.showScreen(11, null, R.string.app_name);
        waitForScreen(MyCourseDetailsFragment.class);
        view(R.id.app_bar_back_btn).performClick();
        waitForScreen(VideoFragment.class);
    }
}

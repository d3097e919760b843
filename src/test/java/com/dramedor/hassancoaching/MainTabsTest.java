/*
 * Covers the main screen's chrome: tab icons and colours following the selection, the language
 * spinner that saves a choice and restarts the activity, the loading view and HUD during a
 * request, the no-internet overlay, and pull to refresh while offline. Most tests sign in, launch
 * and wait for MainFragment before acting. Network state is switched with network(null) partway
 * through, so the next request sees no connection.
 */
package com.dramedor.hassancoaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.ui.fragment.CategoryDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.HomeFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;
import com.dramedor.hassancoaching.ui.fragment.SearchFragment;
import com.dramedor.hassancoaching.ui.fragment.VisaPaymentFragment;

import io.paperdb.Paper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The main screen's tabs and language spinner, the no-internet view while offline, and the busy state while a request runs. */
public class MainTabsTest extends CatalogueTestBase {

    /**
     * The Robolectric shadow gives back the drawable resource id that the tab icon was created
     * from.
     */
    private int icon(TabLayout tabs, int i) {
        ImageView image = tabs.getTabAt(i).getCustomView().findViewById(R.id.image_tab);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private int colour(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_txt)).getCurrentTextColor();
    }

    @Test
    public void tabsFollowTheSelectionAndSearchOpens() {
        signIn("01000000001");
        launch();
        waitForScreen(MainFragment.class);
        TabLayout tabs = view(R.id.tabs);
        // There are four tabs, with the wishlist at index 2.
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.wishlist),
                ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_txt)).getText().toString());
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        int gray = activity.getResources().getColor(R.color.gray_active_icon);
        assertEquals(R.drawable.ic_home_black_24dp, icon(tabs, 0));
        assertEquals(primary, colour(tabs, 0));
        assertEquals(R.drawable.ic_favorite_w2_24dp, icon(tabs, 2));

        // Selecting tab 2 moves the pager to page 2. That tab switches to its other heart icon and
        // the primary colour, and home switches to its other icon and the gray colour.
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) view(R.id.viewpager)).getCurrentItem());
        assertEquals(R.drawable.ic_favorite_w_24dp, icon(tabs, 2));
        assertEquals(primary, colour(tabs, 2));
        assertEquals(R.drawable.ic_home_black2_24dp, icon(tabs, 0));
        assertEquals(gray, colour(tabs, 0));

        view(R.id.app_bar_search_btn).performClick();
        waitForScreen(SearchFragment.class);
    }

    @Test
    public void languageSpinnerStoresTheOtherLanguageAndRestarts() {
        signIn("01000000001");
        launch();
        waitForScreen(MainFragment.class);
        Spinner spinner = view(R.id.spinner_lang);
        // The spinner starts at position 1.
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, view(R.id.lang_layout).getVisibility());
        spinner.setSelection(0);
        // Idling the main looper lets the spinner's selection listener run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Choosing position 0 stores "en" under "Language", finishes the activity and starts
        // MainActivity again.
        assertEquals("en", Paper.book().read("Language"));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void bookLoadingAndHudShowWhileARequestRuns() {
        signIn("01000000001");
        launch();
        waitForScreen(MainFragment.class);
        waitFor(() -> !MainActivity.progressHud.isShowing());
        View book = activity.findViewById(R.id.bookloading);
        assertEquals(View.GONE, book.getVisibility());

        // Screen 21 opens SearchFragment. Running the pending transactions creates its view now,
        // so the busy state can be checked before the search reply comes back.
        activity.showScreen(21, null, R.string.app_name);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen() instanceof SearchFragment);
        // While the request runs, bookloading shows, head_container is hidden and the HUD is up.
        // All three are reversed once the four results have loaded.
        assertEquals(View.VISIBLE, book.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.head_container).getVisibility());
        assertTrue(MainActivity.progressHud.isShowing());

        waitFor(() -> rows(view(R.id.search_list)).size() == 4);
        assertFalse(MainActivity.progressHud.isShowing());
        assertEquals(View.GONE, book.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_container).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offlineShowsNoInternetAndTryAgainReloadsTheScreen() throws Exception {
        signIn("01000000001");
        launch();
        waitForScreen(MainFragment.class);
        RecyclerView categories = in(tab(HomeFragment.class), R.id.recycler_categories);
        // The categories must be loaded before the network goes away.
        waitFor(() -> texts(categories, R.id.item_name).contains("Training"));
        network(null);
        click(categories, R.id.item_name, "Training", 0);
        View noInternet = activity.findViewById(R.id.no_internet_content);
        // With no network, tapping a category shows the no-internet view and hides head_container,
        // but the category screen still opens.
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.head_container).getVisibility());
        waitForScreen(CategoryDetailsFragment.class);

        // The category screen's own request ends and shows head_container again: the no-internet
        // view still covers it and takes the taps.
        waitFor(() -> rows(view(R.id.recycler_courses)).size() == 2 && !MainActivity.progressHud.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_container).getVisibility());
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertEquals(PixelFormat.OPAQUE, noInternet.getBackground().getOpacity());
        assertTrue(noInternet.isClickable());
        // The screenshot has real pixels because this test runs in NATIVE graphics mode.
        screenshot(activity.getWindow().getDecorView(), "offline-category");

        activity.findViewById(R.id.try_again_btn).performClick();
        waitFor(() -> true);
        // Try again while still offline keeps the overlay in place.
        assertEquals(View.VISIBLE, noInternet.getVisibility());

        network(ConnectivityManager.TYPE_WIFI);
        // The current view is kept so the wait can tell that a successful retry rebuilt the screen
        // with a new view.
        View before = screen().getView();
        activity.findViewById(R.id.try_again_btn).performClick();
        waitFor(() -> screen().getView() != before && rows(view(R.id.recycler_courses)).size() == 2);
        assertEquals(View.GONE, noInternet.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_container).getVisibility());
    }

    @Test
    public void pullToRefreshOfflineOpensVisaPaymentScreen() throws Exception {
        signIn("01000000001");
        launch();
        waitForScreen(MainFragment.class);
        network(null);
        SwipeRefreshLayout swipe = in(tab(HomeFragment.class), R.id.swipe_layout);
        // Reads the private mListener of SwipeRefreshLayout by reflection and calls onRefresh, as
        // a pull would, without any swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitForScreen(VisaPaymentFragment.class);
        // An offline refresh opens VisaPaymentFragment and turns the refreshing indicator off.
        assertFalse(swipe.isRefreshing());
    }
}

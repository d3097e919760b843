/*
 * Checks the search screen opened from the main screen's app bar. A query filters the four
 * courses, clearing it restores them, and tapping a result opens its details. search submits a
 * query as the keyboard's Enter key does. The list is read back by the course name of each row, in
 * order.
 */
package com.dramedor.hassancoaching;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedor.hassancoaching.ui.fragment.CourseDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;
import com.dramedor.hassancoaching.ui.fragment.SearchFragment;

import java.util.List;

import org.junit.Test;

/** Search filters the courses on the search key, clearing restores them, a course opens its details. */
public class SearchTest extends CatalogueTestBase {
    /**
     * The unfiltered list in display order; the equality checks depend on this order.
     */
    private static final List<String> ALL = asList("Strength foundations: spring offer", "Daily mobility",
            "Eating for performance", "Habits that last");

    private void search(EditText input, String query) {
        // Focus, text, then an Enter key-up. No wait follows any call, so the filter must already
        // be applied when this returns.
        input.requestFocus();
        input.setText(query);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchFiltersClearingRestoresAndACourseOpensItsDetails() {
        signIn("01000000001");
        launch();
        waitForScreen(MainFragment.class);
        view(R.id.app_bar_search_btn).performClick();
        waitForScreen(SearchFragment.class);
        RecyclerView list = view(R.id.search_list);
        waitFor(() -> texts(list, R.id.course_name_txt).equals(ALL));
        // The text field has no id of its own here, so the first EditText inside the floating
        // search view is used.
        EditText input = (EditText) findFirst(view(R.id.floating_search_view), EditText.class);

        // The text is matched against title, category and description, whatever the case.
        search(input, "MOBILITY");
        assertEquals(asList("Daily mobility"), texts(list, R.id.course_name_txt));
        // None of the titles contains meal planning, so this match comes from another field of
        // Eating for performance.
        search(input, "meal planning");
        assertEquals(asList("Eating for performance"), texts(list, R.id.course_name_txt));
        search(input, "yoga");
        assertEquals(asList(), texts(list, R.id.course_name_txt));
        // An empty result shows the no-courses view, and clearing hides it again.
        assertEquals(View.VISIBLE, view(R.id.no_courses_content).getVisibility());

        // The clear button and an emptied query each bring the whole list back.
        view(R.id.clear_btn).performClick();
        assertEquals(ALL, texts(list, R.id.course_name_txt));
        assertEquals(View.GONE, view(R.id.no_courses_content).getVisibility());
        search(input, "habits");
        assertEquals(asList("Habits that last"), texts(list, R.id.course_name_txt));
        input.requestFocus();
        // Emptying the text restores the full list without any key event.
        input.setText("");
        assertEquals(ALL, texts(list, R.id.course_name_txt));

        search(input, "habits");
        click(list, R.id.course_name_txt, "Habits that last", 0);
        waitForScreen(CourseDetailsFragment.class);
        // The details screen gets course id 4 under COURSE and then loads that course's name.
        assertEquals(4, screen().getArguments().getInt("COURSE"));
        waitFor(() -> ((TextView) view(R.id.course_name)).getText().toString().equals("Habits that last"));
    }
}

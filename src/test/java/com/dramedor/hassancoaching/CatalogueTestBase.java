/*
 * Builds the shared helpers of the catalogue tests on top of AppTestBase. freshUser creates a user
 * through the test server's HTTP API, the same way the app does, and writes the login reply to
 * Paper so the app starts signed in. network changes the active network of the Robolectric
 * ConnectivityManager. The list helpers all go through rows, which forces a measure and layout at
 * a fixed size, so every read sees freshly bound rows.
 */
package com.dramedor.hassancoaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramedor.hassancoaching.course.AuthResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.paperdb.Paper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Helpers of the catalogue tests: fresh accounts, the network's state and list rows. */
public abstract class CatalogueTestBase extends AppTestBase {
    /**
     * The counter is seeded from nanoTime modulo 1,000,000, so separate runs start from different
     * numbers. Within a run, incrementAndGet gives each call its own value.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /** Registers and confirms a new account on the server, as a user does, and stores it as signed in. */
    protected String freshUser() throws Exception {
        // The value modulo 10,000,000 is padded to seven digits, so 42 becomes "01900000042",
        // always 11 characters.
        String phone = String.format("0190%07d", PHONES.incrementAndGet() % 10000000);
        JsonObject in = new JsonObject();
        in.addProperty("name", "Student " + phone);
        in.addProperty("phoneNumber", phone);
        in.addProperty("password", "secret1");
        // The registration reply carries the confirmation code. It is sent back to
        // LoginConfirmation as a user would type it, and that reply is parsed as AuthResponse and
        // stored under "UserData".
        JsonObject reply = post("api/User/Registration", in);
        JsonObject confirm = new JsonObject();
        confirm.addProperty("phone", phone);
        confirm.addProperty("code", reply.get("confirmationCode").getAsString());
        Paper.book().write("UserData", new Gson().fromJson(post("api/User/LoginConfirmation", confirm), AuthResponse.class));
        return phone;
    }

    /**
     * Sends the body as UTF-8 JSON and parses the reply as a JsonObject. For an error status,
     * getInputStream throws an IOException, so a failed call fails the test.
     */
    private static JsonObject post(String route, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + route).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class);
        }
    }

    /** Sets the active network: Wi-Fi, mobile, or none. */
    protected static void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null leaves the device with no active network. Any other type becomes a
        // connected, available NetworkInfo with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected <T extends View> T view(int id) {
        // Looks only inside the current screen's view, so the result is null when the id belongs
        // to another fragment.
        return screen().getView().findViewById(id);
    }

    protected static <T extends View> T in(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The main screen's tab of the given type. */
    protected <T extends Fragment> T tab(Class<T> type) {
        // Searches the child fragments of the current screen, so this works only while
        // MainFragment is the screen.
        for (Fragment f : screen().getChildFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        throw new AssertionError("no tab " + type);
    }

    /** The laid-out rows of a list. */
    protected static List<View> rows(RecyclerView list) {
        // An exact measure of 1080 by 4000 followed by a layout makes the RecyclerView bind its
        // rows. Only rows that fit in those 4000 pixels become children and are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text of the given view in each row of a list. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every laid-out row must contain a TextView with this id.
        for (View row : rows(list))
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    /** Clicks the given view (or the row itself for 0) in the row whose id view shows the text. */
    protected void click(RecyclerView list, int textId, String text, int clickId) {
        // Waits until some row shows the text, then taps inside the first matching row.
        waitFor(() -> texts(list, textId).contains(text));
        for (View row : rows(list))
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                (clickId == 0 ? row : row.findViewById(clickId)).performClick();
                return;
            }
        // Reached only if the text disappeared after the wait. The two values differ, so the
        // assertion fails and its message lists the texts shown.
        assertEquals("row shown", text, texts(list, textId).toString());
    }

    /**
     * Searches depth first in child order: a child of the right type is returned before anything
     * nested in it. Returns null when nothing matches.
     */
    protected static View findFirst(ViewGroup root, Class<?> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (type.isInstance(v))
                return v;
            if (v instanceof ViewGroup && findFirst((ViewGroup) v, type) != null)
                return findFirst((ViewGroup) v, type);
        }
        return null;
    }
}

/*
 * Checks the profile tab of the main screen in three ways: showing and editing the profile with a
 * new photo, refusing and then confirming the logout dialog, and choosing a language that is
 * stored and applied after a restart. profileTab reaches the tab and waits for the profile to
 * load, and text reads a field back. Photo picking and taps reuse PaymentTest's helpers. Stored
 * state is checked through the Paper keys "UserData" and "Language".
 */
package com.dramedor.hassancoaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dramedor.hassancoaching.request.RegisterRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.ui.dialog.LanguageDialog;
import com.dramedor.hassancoaching.ui.dialog.LogoutDialog;
import com.dramedor.hassancoaching.ui.fragment.LoginFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;
import com.dramedor.hassancoaching.ui.fragment.ProfileFragment;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab shows and edits the profile, switches the language and logs out. */
public class ProfileTest extends AppTestBase {

    /** Launches signed in and opens the profile tab; returns its view once the profile is shown. */
    static View profileTab(AppTestBase test, MainActivity activity) {
        // Selecting tab index 3 creates a ProfileFragment among the main screen's child fragments.
        // The loop finds it and waits for the name field to fill, so the profile has loaded before
        // the view is returned.
        test.waitForScreen(MainFragment.class);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).select();
        for (Fragment f : test.screen().getChildFragmentManager().getFragments())
            if (f instanceof ProfileFragment) {
                View view = f.getView();
                test.waitFor(() -> text(view, R.id.register_name_txt).length() > 0);
                return view;
            }
        // Reached only when no child fragment of the main screen is a ProfileFragment.
        throw new AssertionError("no profile tab");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShownAndEditedWithPhoto() throws Exception {
        RegisterRequest account = new RegisterRequest();
        account.setName("Profile Student");
        account.setPhoneNumber("01090610001");
        account.setPassword("secret1");
        // Registering through the app's own API client and then marking the user confirmed on the
        // server gives signIn an account whose name and phone the test chose.
        ApiClient.getApiService(RuntimeEnvironment.getApplication()).register(account).execute();
        server.user("01090610001").confirmed = true;
        signIn("01090610001");
        View profile = profileTab(this, launch());
        assertEquals("Profile Student", text(profile, R.id.register_name_txt));
        assertEquals("01090610001", text(profile, R.id.register_phone_txt));
        // Arabic is shown as the language before any choice is made.
        assertEquals(activity.getString(R.string.arabic), text(profile, R.id.language_txt));

        // pickReceipt serves for any image picker: it grants the permission and returns the same
        // PNG to the profile photo button.
        PaymentTest.pickReceipt(activity, profile.findViewById(R.id.profile_image_btn));
        ((TextView) profile.findViewById(R.id.register_name_txt)).setText("Renamed Student");
        ((TextView) profile.findViewById(R.id.register_phone_txt)).setText("01090610002");
        PaymentTest.click(profile.findViewById(R.id.edit_btn));
        // Changing the phone moves the account: the server keeps it under the new number, with the
        // new name and an image, and has no user under the old one.
        waitFor(() -> server.user("01090610002") != null);
        assertEquals("Renamed Student", server.user("01090610002").name);
        assertNotNull(server.user("01090610002").image);
        assertNull(server.user("01090610001"));
        assertEquals("01090610002", text(profile, R.id.register_phone_txt));

        // An empty name is refused on the field and nothing is sent.
        ((TextView) profile.findViewById(R.id.register_name_txt)).setText("");
        PaymentTest.click(profile.findViewById(R.id.edit_btn));
        // The error is set on the name field and the server still holds the earlier name, so the
        // check happens before any request.
        assertEquals(activity.getString(R.string.enter_valid_name),
                ((TextView) profile.findViewById(R.id.register_name_txt)).getError().toString());
        assertEquals("Renamed Student", server.user("01090610002").name);
    }

    @Test
    public void logoutRefusedStaysAndConfirmedReturnsToLogin() {
        signIn("01000000001");
        View profile = profileTab(this, launch());

        PaymentTest.click(profile.findViewById(R.id.logout_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog && dialog.isShowing());
        // Refusing closes the dialog and keeps both the stored UserData and the main screen.
        PaymentTest.click(dialog.findViewById(R.id.BTN_DialogRefuse));
        assertFalse(dialog.isShowing());
        assertNotNull(Paper.book().read("UserData"));
        assertTrue(screen() instanceof MainFragment);

        PaymentTest.click(profile.findViewById(R.id.logout_btn));
        // Tapped without draining the looper, yet UserData is already gone on the next line; the
        // login screen then appears after the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_DialogConfirmation).performClick();
        assertNull(Paper.book().read("UserData"));
        waitForScreen(LoginFragment.class);
    }

    @Test
    public void languageChoiceStoredAndAppliedOnRestart() {
        signIn("01000000001");
        View profile = profileTab(this, launch());
        // The app starts in Arabic, so the profile string resolves to its Arabic text.
        assertEquals("حسابي", activity.getString(R.string.profile));

        PaymentTest.click(profile.findViewById(R.id.language_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageDialog);
        PaymentTest.click(dialog.findViewById(R.id.english_btn));
        assertFalse(dialog.isShowing());
        assertEquals("en", Paper.book().read("Language"));
        // Choosing English closes the dialog, stores "en" under Language, finishes the activity
        // and starts MainActivity again.
        assertTrue(activity.isFinishing());

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // A new MainActivity built from the restart intent resolves the profile string in English,
        // so the stored choice is applied when the activity is created.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Profile", restarted.getString(R.string.profile));
    }
}

/*
 * Tests the contact form and the about page, both reached from the profile tab. The form's root
 * view is kept in a field, so send can fill and submit the same form again for each case. The
 * server's list of received contacts shows whether a submission arrived, and toasts and field
 * errors show what the user sees.
 */
package com.dramedor.hassancoaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dramedor.hassancoaching.ui.fragment.AboutUsFragment;
import com.dramedor.hassancoaching.ui.fragment.ContactUsFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Contact us (screen 18) and about us (screen 19), opened from the profile tab. */
public class ContactAboutTest extends AppTestBase {

    /**
     * Set by contactFormCheckedSentAndCleared before it calls send or field.
     */
    private View form;

    private TextView field(int id) {
        return form.findViewById(id);
    }

    /** Fills the form, sends it and returns the error shown on the given field, if any. */
    private CharSequence send(String name, String email, String phone, String message, int checkedField) {
        field(R.id.full_name_txt).setText(name);
        field(R.id.email_txt).setText(email);
        field(R.id.phone_txt).setText(phone);
        field(R.id.message_txt).setText(message);
        PaymentTest.click(form.findViewById(R.id.send_contact_us));
        // A null error means the field passed its check. The successful case reads the message
        // field for this reason.
        return field(checkedField).getError();
    }

    @Test
    public void contactFormCheckedSentAndCleared() {
        signIn("01000000001");
        PaymentTest.click(ProfileTest.profileTab(this, launch()).findViewById(R.id.contact_us_btn));
        waitForScreen(ContactUsFragment.class);
        form = screen().getView();
        // The count before any submission lets later checks find the new entry at index sent.
        int sent = server.contacts().size();

        // Each case breaks exactly one field: an empty name, an email with no dot after the @, a
        // phone with 10 digits instead of 11, and an empty message.
        assertEquals(activity.getString(R.string.enter_valid_name),
                send("", "sara@example.com", "01012345678", "Hello", R.id.full_name_txt).toString());
        assertEquals(activity.getString(R.string.enter_valid_email),
                send("Sara", "sara@example", "01012345678", "Hello", R.id.email_txt).toString());
        assertEquals(activity.getString(R.string.enter_valid_phone),
                send("Sara", "sara@example.com", "0101234567", "Hello", R.id.phone_txt).toString());
        assertEquals(activity.getString(R.string.empty_message),
                send("Sara", "sara@example.com", "01012345678", "", R.id.message_txt).toString());
        // None of the rejected forms reached the server.
        assertEquals(sent, server.contacts().size());

        assertNull(send("Sara", "sara@example.com", "01012345678", "When does the next course start?", R.id.message_txt));
        waitFor(() -> server.contacts().size() > sent);
        JsonObject contact = server.contacts().get(sent);
        assertEquals("Sara", contact.get("name").getAsString());
        assertEquals("sara@example.com", contact.get("email").getAsString());
        assertEquals("01012345678", contact.get("phone").getAsString());
        assertEquals("When does the next course start?", contact.get("message").getAsString());
        // All four fields are cleared only after the server replies, so the test waits for this
        // before checking the toast and the other fields.
        waitFor(() -> field(R.id.message_txt).length() == 0);
        assertEquals("Thank you, we will get back to you soon", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.full_name_txt, R.id.email_txt, R.id.phone_txt})
            assertEquals(0, field(id).length());

        // Leaving before the reply arrives: the reply is dropped.
        field(R.id.full_name_txt).setText("Sara");
        field(R.id.email_txt).setText("sara@example.com");
        field(R.id.phone_txt).setText("01012345678");
        field(R.id.message_txt).setText("One more question");
        form.findViewById(R.id.send_contact_us).performClick();
        // Leaves the screen right after submitting, while the request is still in flight.
        activity.onBackPressed();
        waitFor(() -> server.contacts().size() > sent + 1);
        // The server has received the message. settle gives the reply time to arrive, and the
        // checks after it must still see the main screen.
        settle(500);
        assertTrue(screen() instanceof MainFragment);
    }

    @Test
    public void aboutUsShowsServerHtml() {
        signIn("01000000001");
        PaymentTest.click(ProfileTest.profileTab(this, launch()).findViewById(R.id.about_us_btn));
        waitForScreen(AboutUsFragment.class);
        TextView about = screen().getView().findViewById(R.id.about_us);
        waitFor(() -> about.length() > 0);
        String shown = about.getText().toString();
        assertTrue(shown.startsWith("Hassan Coaching"));
        assertTrue(shown.contains("Online courses in training"));
        // The server sends HTML. The text view shows it as rendered text, with none of the raw
        // tags.
        assertTrue(!shown.contains("<p>") && !shown.contains("<h3>"));
    }
}

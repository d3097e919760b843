/*
 * Drives registration from the login screen, both by phone number and by a Facebook account. The
 * phone tests cover accounts that need an activation code, one confirmed by the app itself, field
 * checks and a taken phone. Typing and tapping reuse SignInTest's helpers. Results are checked on
 * the screens reached, on the server's user records, and on the token in the "UserData" entry
 * stored with Paper. Facebook is logged out after each test, so the next test starts without a
 * Facebook session.
 */
package com.dramedor.hassancoaching;

import static com.dramedor.hassancoaching.SignInTest.click;
import static com.dramedor.hassancoaching.SignInTest.field;
import static com.dramedor.hassancoaching.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.ui.fragment.ActivationCodeAccountFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterCompleteFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterSocialFragment;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Registration by phone and by a Facebook account, through MainActivity. */
public class RegisterTest extends AppTestBase {

    @After
    public void signOutOfFacebook() {
        LoginManager.getInstance().logOut();
    }

    private void openRegister() {
        launch();
        click(screen(), R.id.register_btn);
        waitForScreen(RegisterFragment.class);
    }

    /**
     * Fills all four fields and taps next. The validation test calls it again and again on the
     * same form, replacing every field each time.
     */
    private void fill(String name, String phone, String password, String confirmation) {
        type(screen(), R.id.register_name_txt, name);
        type(screen(), R.id.register_phone_txt, phone);
        type(screen(), R.id.register_password_txt, password);
        type(screen(), R.id.register_conf_password_txt, confirmation);
        click(screen(), R.id.next_register);
    }

    @Test
    public void mobilePrefixPhoneRegistersThenActivatesWithItsCode() {
        openRegister();
        // This phone leads to the activation screen, with the account saved on the server but not
        // yet confirmed.
        fill("Salma Register", "01011110001", "secret4", "secret4");
        waitForScreen(ActivationCodeAccountFragment.class);
        assertEquals("Salma Register", server.user("01011110001").name);
        assertFalse(server.user("01011110001").confirmed);

        // Typing the server's code into the OTP view is enough to submit it; no button is tapped.
        type(screen(), R.id.otp_view, server.user("01011110001").code);
        waitForScreen(RegisterCompleteFragment.class);
        assertTrue(server.user("01011110001").confirmed);
        assertNotNull(((AuthResponse) Paper.book().read("UserData")).getToken());
    }

    @Test
    public void otherPhoneIsConfirmedByTheAppItself() {
        openRegister();
        // For this phone no code is sent. The account is confirmed with a null code and the app
        // goes straight to RegisterCompleteFragment with a token stored.
        fill("Omar Landline", "0227770001", "secret5", "secret5");
        waitForScreen(RegisterCompleteFragment.class);
        assertTrue(server.user("0227770001").confirmed);
        assertNull(server.user("0227770001").code);
        assertNotNull(((AuthResponse) Paper.book().read("UserData")).getToken());
    }

    @Test
    public void eachFieldIsCheckedAndATakenPhoneIsRefused() {
        openRegister();
        // Each call breaks one rule in turn: a one-letter name, an empty phone, a five-character
        // password, then a confirmation that does not match.
        fill("S", "01011110002", "secret6", "secret6");
        assertNotNull(field(screen(), R.id.register_name_txt).getError());
        fill("Sara", "", "secret6", "secret6");
        assertNotNull(field(screen(), R.id.register_phone_txt).getError());
        fill("Sara", "01011110002", "12345", "12345");
        assertNotNull(field(screen(), R.id.register_password_txt).getError());
        fill("Sara", "01011110002", "secret6", "secret7");
        assertNotNull(field(screen(), R.id.register_conf_password_txt).getError());
        // None of the refused attempts created the account on the server.
        assertNull(server.user("01011110002"));

        // This phone already belongs to the demo account. The server refuses it, the form stays,
        // and the existing name is untouched.
        fill("Sara", "01000000001", "secret6", "secret6");
        waitFor(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof RegisterFragment);
        assertEquals("Demo Student", server.user("01000000001").name);
    }

    @Test
    public void facebookAccountRegistersWithItsIdAndThenSignsInDirectly() {
        FacebookSdk.setStandInAccount("300000000000003", "Karim Social", null);
        launch();
        click(screen(), R.id.facebook_login_button);
        waitForScreen(RegisterSocialFragment.class);
        // The social form hides the password field; the account is tied to the Facebook id
        // instead.
        assertEquals(View.GONE, screen().getView().findViewById(R.id.register_password_txt).getVisibility());
        // A ten-digit phone is refused on the field before anything is sent.
        type(screen(), R.id.register_phone_txt, "0101111000");
        click(screen(), R.id.next_register);
        assertNotNull(field(screen(), R.id.register_phone_txt).getError());

        type(screen(), R.id.register_phone_txt, "01011110003");
        click(screen(), R.id.next_register);
        waitForScreen(ActivationCodeAccountFragment.class);
        assertEquals("300000000000003", server.user("01011110003").facebookId);
        // The Facebook id is stored as the account's facebookId and not as its password.
        assertNotEquals("300000000000003", server.user("01011110003").password);
        assertEquals("Karim Social", server.user("01011110003").name);
        type(screen(), R.id.otp_view, server.user("01011110003").code);
        waitForScreen(RegisterCompleteFragment.class);
        assertTrue(server.user("01011110003").confirmed);

        // Known account: the next Facebook sign-in goes straight in, as a phone login does.
        Paper.book().destroy();
        LoginManager.getInstance().logOut();
        launch();
        click(screen(), R.id.facebook_login_button);
        // A Facebook id the server already knows signs in without the form and stores a token.
        waitForScreen(RegisterCompleteFragment.class);
        assertNotNull(((AuthResponse) Paper.book().read("UserData")).getToken());
    }
}

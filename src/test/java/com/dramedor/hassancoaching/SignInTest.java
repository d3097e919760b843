/*
 * Drives the login screens through MainActivity and checks the outcome on the screens, on the
 * server's user records and in the stored "UserData" entry. field, type and click reach a view of
 * the current screen by id, and RegisterTest reuses them. click drains the main looper after the
 * tap; a bare performClick is used where a test must act before that queued work runs.
 * registerOnServer creates accounts through the app's API client, so a test can start from a
 * pending or confirmed account. Several tests go back right after a tap and then settle, checking
 * that a late reply does not move the user off the screen they returned to.
 */
package com.dramedor.hassancoaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.request.RegisterRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.ui.fragment.ActivationCodeAccountFragment;
import com.dramedor.hassancoaching.ui.fragment.ActivationCodePassFragment;
import com.dramedor.hassancoaching.ui.fragment.ForgetPassFragment;
import com.dramedor.hassancoaching.ui.fragment.LoginFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;
import com.dramedor.hassancoaching.ui.fragment.NewPasswordFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterCompleteFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterSocialFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterSuccessFragment;
import com.dramedor.hassancoaching.ui.fragment.ResetPassSuccessFragment;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import io.paperdb.Paper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sign-in screens driven through MainActivity: login, activation, interests, Facebook sign-in, forgotten password and sign-up success. */
public class SignInTest extends AppTestBase {

    @After
    public void signOutOfFacebook() {
        LoginManager.getInstance().logOut();
    }

    /**
     * The id must name an EditText in the current screen's view, because the cast is unchecked.
     */
    static EditText field(Fragment screen, int id) {
        return (EditText) screen.getView().findViewById(id);
    }

    static void type(Fragment screen, int id, String text) {
        field(screen, id).setText(text);
    }

    /**
     * Unlike PaymentTest.click, this one takes a screen and an id, but it too drains the looper
     * after the tap.
     */
    static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The phone goes into the field with id login_email_txt.
     */
    private void logIn(String phone, String password) {
        type(screen(), R.id.login_email_txt, phone);
        type(screen(), R.id.login_password_txt, password);
        click(screen(), R.id.login_btn);
    }

    /** Registers an account on the server as the registration route does; its code stays pending. */
    static void registerOnServer(String name, String phone, String password) throws Exception {
        RegisterRequest request = new RegisterRequest();
        request.setName(name);
        // The name also serves as the user name.
        request.setUserName(name);
        request.setPhoneNumber(phone);
        request.setPassword(password);
        // execute() sends synchronously, and the reply must carry a confirmation code, so the
        // account is left unconfirmed.
        assertNotNull(ApiClient.getApiService(RuntimeEnvironment.getApplication()).register(request).execute().body().getConfirmationCode());
    }

    @Test
    public void knownUserLogsInToMain() {
        launch();
        // This phone and password belong to a confirmed account that has already chosen interests,
        // so the stored reply says so and the main screen opens.
        logIn("01000000001", "secret1");
        waitForScreen(MainFragment.class);
        AuthResponse stored = Paper.book().read("UserData");
        assertNotNull(stored.getToken());
        assertTrue(stored.getInterested());
    }

    @Test
    public void loginFieldsAreCheckedAndServerMessagesShown() {
        launch();
        logIn("", "secret1");
        assertNotNull(field(screen(), R.id.login_email_txt).getError());
        // A five-character password fails its own check, while the phone now passes.
        logIn("01000000001", "12345");
        assertNull(field(screen(), R.id.login_email_txt).getError());
        assertNotNull(field(screen(), R.id.login_password_txt).getError());

        logIn("01000000001", "wrong-password");
        // A wrong password and then an unknown phone are each reported by a toast, and the user
        // stays on the login screen.
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        logIn("01099999999", "secret1");
        waitFor(() -> "No account uses this phone number".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof LoginFragment);
        // Failed logins store nothing under UserData.
        assertFalse(Paper.book().contains("UserData"));
    }

    @Test
    public void pendingAccountGetsAnotherCodeThenActivatesToInterests() throws Exception {
        launch();
        registerOnServer("Pending Student", "01100000002", "secret2");
        logIn("01100000002", "secret2");
        waitForScreen(ActivationCodeAccountFragment.class);
        String code = server.user("01100000002").code;
        assertNotNull(code);

        // Picks a code sure to differ from the real one: 1111 when the code is 0000, otherwise
        // 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";
        type(screen(), R.id.otp_view, wrong);
        // A wrong code sets an error on the OTP view and leaves the account unconfirmed on the
        // server.
        assertNotNull(field(screen(), R.id.otp_view).getError());
        assertTrue(screen() instanceof ActivationCodeAccountFragment);
        assertFalse(server.user("01100000002").confirmed);

        type(screen(), R.id.otp_view, code);
        waitForScreen(RegisterCompleteFragment.class);
        assertTrue(server.user("01100000002").confirmed);
        AuthResponse stored = Paper.book().read("UserData");
        assertNotNull(stored.getToken());
        // A newly activated account has no interests yet, so RegisterCompleteFragment opens and
        // the stored reply says so.
        assertFalse(stored.getInterested());
    }

    @Test
    public void interestsAreStoredThenMainOpens() throws Exception {
        registerOnServer("Interest Student", "01100000003", "secret3");
        // Marking the account confirmed on the server lets it sign in without the activation step.
        server.user("01100000003").confirmed = true;
        signIn("01100000003");
        launch();
        activity.showScreen(4, null, R.string.app_name);
        // Screen 4 must come up as RegisterCompleteFragment with all three categories laid out
        // before rows are tapped.
        waitFor(() -> screen() instanceof RegisterCompleteFragment
                && ((RecyclerView) screen().getView().findViewById(R.id.recycler_categories)).getChildCount() == 3);
        RecyclerView list = screen().getView().findViewById(R.id.recycler_categories);
        assertEquals("Training", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        // Rows 0, 2 and 1 are tapped, then row 1 again; the second tap on row 1 deselects it.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick();
        click(screen(), R.id.register_btn);
        waitForScreen(MainFragment.class);
        // The server records interest ids 1 and 6, from the first and third rows; the row tapped
        // twice is absent.
        assertEquals(Arrays.asList(1, 6), server.user("01100000003").interests);

        // Leaving before the reply arrives: the reply is dropped.
        activity.showScreen(4, null, R.string.app_name);
        waitFor(() -> screen() instanceof RegisterCompleteFragment
                && ((RecyclerView) screen().getView().findViewById(R.id.recycler_categories)).getChildCount() == 3);
        // The tap is not followed by a drain, and back comes at once, so the reply arrives after
        // the screen has been left; the main screen must remain.
        screen().getView().findViewById(R.id.register_btn).performClick();
        activity.onBackPressed();
        settle(500);
        assertTrue(screen() instanceof MainFragment);
    }

    @Test
    public void facebookSignInOfUnknownAccountOpensRegisterSocialPrefilled() {
        FacebookSdk.setStandInAccount("200000000000009", "Old Account", null);
        launch();
        // The account changes before the profile request: the request fails and the screen stays.
        screen().getView().findViewById(R.id.facebook_login_button).performClick();
        FacebookSdk.setStandInAccount("200000000000002", "Nour Facebook", "nour@example.com");
        // Draining only now lets the sign-in continue with the changed account; it fails and the
        // login screen stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof LoginFragment);

        click(screen(), R.id.facebook_login_button);
        waitForScreen(RegisterSocialFragment.class);
        // An account the server does not know opens the social form with the Facebook name filled
        // in, and nothing is stored.
        assertEquals("Nour Facebook", field(screen(), R.id.register_name_txt).getText().toString());
        assertFalse(Paper.book().contains("UserData"));
    }

    @Test
    public void forgottenPasswordIsReplacedAndThenLogsIn() throws Exception {
        registerOnServer("Forgetful Student", "01200000004", "oldpass");
        server.user("01200000004").confirmed = true;
        launch();
        click(screen(), R.id.btn_forget_pass);
        waitForScreen(ForgetPassFragment.class);
        // Leaving before the reply arrives: the reply is dropped.
        type(screen(), R.id.phone_input, "01200000004");
        // The tap is not followed by a drain, and back comes at once, so the code request's reply
        // arrives on the login screen and is dropped.
        screen().getView().findViewById(R.id.Login).performClick();
        activity.onBackPressed();
        settle(500);
        assertTrue(screen() instanceof LoginFragment);
        click(screen(), R.id.btn_forget_pass);
        waitForScreen(ForgetPassFragment.class);
        // A ten-digit phone is refused on the field before any request.
        type(screen(), R.id.phone_input, "0120000000");
        click(screen(), R.id.Login);
        assertNotNull(field(screen(), R.id.phone_input).getError());
        type(screen(), R.id.phone_input, "01200000004");
        click(screen(), R.id.Login);
        waitForScreen(ActivationCodePassFragment.class);
        String code = server.user("01200000004").code;
        // Uses the same choice of a wrong code as the activation test.
        type(screen(), R.id.otp_view, code.equals("0000") ? "1111" : "0000");
        assertNotNull(field(screen(), R.id.otp_view).getError());
        type(screen(), R.id.otp_view, code);
        waitForScreen(NewPasswordFragment.class);
        type(screen(), R.id.password_input, "newpass1");
        type(screen(), R.id.conf_password_input, "newpass2");
        click(screen(), R.id.confirm_code_btnConfirm);
        // Passwords that do not match set an error on the confirmation field.
        assertNotNull(field(screen(), R.id.conf_password_input).getError());
        type(screen(), R.id.conf_password_input, "newpass1");
        click(screen(), R.id.confirm_code_btnConfirm);
        waitForScreen(ResetPassSuccessFragment.class);
        // The server now holds the new password.
        assertEquals("newpass1", server.user("01200000004").password);

        click(screen(), R.id.Login);
        waitForScreen(LoginFragment.class);
        logIn("01200000004", "newpass1");
        // This account was confirmed without choosing interests, so logging in leads to
        // RegisterCompleteFragment rather than the main screen.
        waitForScreen(RegisterCompleteFragment.class);
    }

    @Test
    public void registerSuccessReturnsToLogin() {
        launch();
        // Screen 5 is RegisterSuccessFragment.
        activity.showScreen(5, null, R.string.app_name);
        waitForScreen(RegisterSuccessFragment.class);
        click(screen(), R.id.sign_up_success_Login);
        waitForScreen(LoginFragment.class);
        // Returning to login leaves no entries on the back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}

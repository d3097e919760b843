/*
 * Calls the app's loaders the way its fragments do, against the server that AppTestBase holds, and
 * checks which callback each server outcome reaches. Each call makes a fresh Recorder that serves
 * as every callback type, then waits until a reply, redirect, payload or message lands in it. The
 * helpers chain into new accounts: register yields a confirmation code, newUser sends that code
 * back to get a signed-in AuthResponse, and favourites reads the wishlist of whichever user is
 * stored under "UserData" at that moment. Assertions then compare the recorder with what the
 * server itself recorded.
 */
package com.dramedor.hassancoaching.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.dramedor.hassancoaching.AppTestBase;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.CourseCallback;
import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.callback.ScheduleCallback;
import com.dramedor.hassancoaching.callback.SessionCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.course.CategoriesResponse;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.course.CourseDetail;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.loaders.ScheduleLoader;
import com.dramedor.hassancoaching.loaders.ServiceCalls;
import com.dramedor.hassancoaching.loaders.SubscriptionLoader;
import com.dramedor.hassancoaching.request.LoginRequest;
import com.dramedor.hassancoaching.request.RegisterRequest;
import com.dramedor.hassancoaching.request.ResetPasswordRequest;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The service layer against the learning-portal replacement: ServiceCallback's routing by HTTP code,
 * the statusCode outcomes of the auth loaders, SessionChecker's unknown token, and the Authorization
 * token naming the user. Loaders are called as the app calls them, with a callback that records.
 */
public class ServiceLayerTest extends AppTestBase {

    /** Records what a loader hands to its UI callback. */
    static class Recorder implements NotificationCallback, CourseCallback, BookingCallback, ScheduleCallback,
            SessionCallback {
        /**
         * Busy flags in the order the loader reported them, so tests can check that a call reports
         * true when it starts and later false, even on the error paths.
         */
        final List<Boolean> results = new ArrayList<>();
        AuthResponse received, redirected;
        /**
         * One slot is shared by all the data callbacks, so each test casts it to the type that the
         * loader it called delivers.
         */
        Object loaded;
        String message;

        public void onAuthReceived(AuthResponse r) { received = r; }
        public void onAuthRedirect(AuthResponse r) { redirected = r; }
        public void onCategoriesLoaded(CategoriesResponse r) { loaded = r; }
        public void onReplyReceived(MessageResponse r) { loaded = r; }
        public void onCoursesLoaded(List<Course> r) { loaded = r; }
        public void onCourseDetailLoaded(CourseDetail r) { loaded = r; }
        public void onMessage(String m) { message = m; }
        public void onResult(boolean busy) { results.add(busy); }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The wait ends when the first of the four outcome fields is set. Busy flags alone never end
     * it.
     */
    private Recorder call(Consumer<Recorder> loader) {
        Recorder r = new Recorder();
        loader.accept(r);
        waitFor(() -> r.received != null || r.redirected != null || r.loaded != null || r.message != null);
        return r;
    }

    private static String newPhone() {
        // nextInt(89999999) gives 0..89999998, so the suffix runs from 10000000 to 99999998 and
        // the number always has 11 digits, e.g. 0 gives "01910000000".
        return "019" + (10000000 + new Random().nextInt(89999999));
    }

    private Recorder register(String phone) {
        RegisterRequest req = new RegisterRequest();
        req.setName("Student " + phone);
        req.setPhoneNumber(phone);
        // Every account made here has this password, which the login checks reuse.
        req.setPassword("secret9");
        return call(r -> ServiceCalls.registerUser(context, req, r));
    }

    /** Registers and confirms a new account, returning its sign-in reply as ActivationCodeAccountFragment gets it. */
    private AuthResponse newUser(String phone) {
        ResetPasswordRequest req = new ResetPasswordRequest();
        req.setPhone(phone);
        // Only the confirmation code from the success reply is needed. It goes back with the phone
        // in the ResetPasswordRequest that confirmLogin takes.
        req.setCode(register(phone).received.getConfirmationCode());
        // The confirmed sign-in reply carries the token later written under "UserData" to act as
        // this user.
        return call(r -> ScheduleLoader.confirmLogin(context, req, r)).received;
    }

    private List<Integer> favourites() {
        List<Integer> ids = new ArrayList<>();
        // The cast holds because loadFavoriteCourses delivers through onCoursesLoaded, which
        // stores a List<Course> in loaded.
        for (Course c : (List<Course>) call(r -> LessonLoader.loadFavoriteCourses(context, r)).loaded)
            ids.add(c.getId());
        return ids;
    }

    @Test
    public void serviceCallbackRoutesByHttpCode() {
        // The course and lesson routes below need a signed-in user, so the seeded account is used.
        signIn("01000000001");
        // HTTP 404 and 400: the JSON body's message reaches onMessage.
        Recorder missing = call(r -> LessonLoader.loadCourseContent(context, "999", r));
        assertEquals("No such course", missing.message);
        assertNull(missing.loaded);
        // The error path still ends the busy state: one true at the start and one false at the
        // end.
        assertEquals(Arrays.asList(true, false), missing.results);
        Recorder locked = call(r -> LessonLoader.updatePlayListProgress(context, "311", r));
        assertEquals("Enrol in the course first", locked.message);
        // The 400 reply must also leave lesson 311 out of the user's watched list on the server.
        assertTrue(!server.user("01000000001").watchedLessons.contains(311));
        // Any other code (a request without a phone fails on the server): the HTTP status text.
        ResetPasswordRequest noPhone = new ResetPasswordRequest();
        noPhone.setCode("1234");
        // A reply without a JSON message falls back to the HTTP status text.
        Recorder failed = call(r -> ScheduleLoader.confirmLogin(context, noPhone, r));
        assertEquals("Internal Server Error", failed.message);
        assertNull(failed.received);
    }

    @Test
    public void authRoutesCarryTheirOutcomeInStatusCode() {
        // A phone no account has used yet, so the first registration succeeds.
        String phone = newPhone();
        // Registration: success carries a code; the same phone again is a 401 redirect; a taken phone a 400 message.
        Recorder created = register(phone);
        assertNotNull(created.received.getConfirmationCode());
        assertTrue(!server.user(phone).confirmed);
        // The phone is registered but not confirmed, so a second attempt comes back through
        // onAuthRedirect with status 401 rather than as a message.
        Recorder again = register(phone);
        assertEquals(401, again.redirected.getStatusCode());
        assertNull(again.received);
        // This phone belongs to an account already on the server, which gives the 400 message
        // path.
        Recorder taken = register("01000000001");
        assertEquals("This phone number is already registered", taken.message);
        // Three flags here: one true and two falses for this single call.
        assertEquals(Arrays.asList(true, false, false), taken.results);
        // Login: an unconfirmed account is a 401 redirect; an unknown phone a 404 message.
        LoginRequest login = new LoginRequest();
        login.setPhone(phone);
        login.setPassword("secret9");
        Recorder unconfirmed = call(r -> SubscriptionLoader.login(context, login, r));
        assertEquals(401, unconfirmed.redirected.getStatusCode());
        // An unconfirmed account gets no token in its redirect.
        assertNull(unconfirmed.redirected.getToken());
        LoginRequest unknown = new LoginRequest();
        unknown.setPhone(newPhone());
        unknown.setPassword("secret9");
        Recorder nobody = call(r -> SubscriptionLoader.login(context, unknown, r));
        assertEquals("No account uses this phone number", nobody.message);
        assertNull(nobody.received);
        assertEquals(Arrays.asList(true, false, false), nobody.results);
    }

    @Test
    public void unknownTokenDropsTheStoredSession() {
        // Gson builds an AuthResponse whose only field set is the token "expired", which the
        // server does not know.
        Paper.book().write("UserData", new Gson().fromJson("{\"token\":\"expired\"}", AuthResponse.class));
        launch();
        // Launching checks the stored token. A rejected token finishes the activity.
        waitFor(() -> activity.isFinishing());
        // The stored user is deleted and MainActivity is started again.
        assertNull(Paper.book().read("UserData"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void authorizationTokenNamesTheUser() {
        String phoneA = newPhone(), phoneB = newPhone();
        // Two separate confirmed accounts, so each has its own token.
        AuthResponse a = newUser(phoneA), b = newUser(phoneB);
        // No stored user: AuthInterceptor sends "0", which names nobody.
        assertEquals("Your session has ended, sign in again",
                call(r -> LessonLoader.loadFavoriteCourses(context, r)).message);
        Paper.book().write("UserData", a);
        // Written with user A stored, so the toggle goes to A's wishlist through A's token.
        assertEquals("Added to your wishlist", ((MessageResponse) call(r -> LessonLoader.toggleFavorite(context, "4", r)).loaded).getMessage());
        Paper.book().write("UserData", b);
        // B sees an empty list, which shows the list follows the token sent and not a shared one.
        assertEquals(Collections.emptyList(), favourites());
        call(r -> LessonLoader.toggleFavorite(context, "2", r));
        assertEquals(Collections.singletonList(2), favourites());
        Paper.book().write("UserData", a);
        // Switching back to A shows A's entry alone: B's toggle of course 2 did not touch it.
        assertEquals(Collections.singletonList(4), favourites());
        // The server's own record for A agrees with what the loader returned.
        assertEquals(Collections.singleton(4), server.user(phoneA).favourites);
    }
}

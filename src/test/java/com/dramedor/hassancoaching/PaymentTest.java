/*
 * Drives the course and certificate payment screens through the activity and checks what reaches
 * the portal server. Each test signs in and launches the app. It then reaches a payment screen,
 * either from the course details screen or by showing screen 16 directly. From there,
 * paymentMethods checks the method list, pickReceipt attaches a receipt image, and sent looks up
 * the resulting request by its notes text. Because notes are the lookup key, each test writes
 * notes that no other request in it uses. The tests also check that paying leaves the course out
 * of the user's enrolled list, and that leaving before the reply keeps the user on the screen they
 * went back to.
 */
package com.dramedor.hassancoaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.ui.fragment.CourseDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;
import com.dramedor.hassancoaching.ui.fragment.PaymentCertificateFragment;
import com.dramedor.hassancoaching.ui.fragment.PaymentFragment;

import com.google.gson.Gson;

import learningportal.LearningPortalServer;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Course payment (screen 16) and certificate payment (screen 22): receipt and notes sent, nobody enrolled. */
public class PaymentTest extends AppTestBase {

    /** With storage permission granted, taps the button and answers the gallery with a PNG receipt. */
    static void pickReceipt(Activity activity, View button) throws Exception {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        // Granting the permission before the tap makes the tap open the picker; the certificate
        // test shows that without it the same tap only asks for the permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(button);
        // The picker intent returned here is reused below to route the result back to the request
        // that started it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri receipt = Uri.parse("content://gallery/receipt.png");
        // The PNG is read relative to the working directory, so the tests must run from a
        // directory that contains stubs/learningportal/placeholder.png.
        byte[] png = Files.readAllBytes(Paths.get("stubs", "learningportal", "placeholder.png"));
        // The supplier builds a new stream on each call, so every open of the URI reads the same
        // bytes from the start.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(receipt, () -> new ByteArrayInputStream(png));
        // Answers the pick with RESULT_OK and the receipt URI as data, matched to the pending
        // request by its intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(receipt));
        // Draining the main looper lets any work queued while handling the result run before the
        // caller types notes or taps confirm.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps as a user does; the looper then runs, so the next tap is not swallowed by the debouncer. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts from the main screen and shows screen 12 with the course id under the "COURSE" key,
     * which brings up CourseDetailsFragment. It returns that screen's view once the course name is
     * filled in.
     */
    private View openCourse(int id) {
        waitForScreen(MainFragment.class);
        Bundle bundle = new Bundle();
        bundle.putInt("COURSE", id);
        activity.showScreen(12, bundle, R.string.app_name);
        waitForScreen(CourseDetailsFragment.class);
        View view = screen().getView();
        // The name starts empty and fills in later. Waiting for it makes sure the course has
        // loaded before the caller taps the enroll or certificate buttons.
        waitFor(() -> ((TextView) view.findViewById(R.id.course_name)).length() > 0);
        return view;
    }

    /** Waits for the methods, shows the first one's description, then picks the second. */
    private View paymentMethods() {
        View view = screen().getView();
        RecyclerView methods = view.findViewById(R.id.recycler_view);
        // Three methods must be in the adapter and at least two laid out as children, because
        // getChildAt(1) is tapped below.
        waitFor(() -> methods.getAdapter().getItemCount() == 3 && methods.getChildCount() > 1);
        TextView description = view.findViewById(R.id.payment_desc_txt);
        // Before any tap the description belongs to the first method, so the first is selected by
        // default.
        assertTrue(description.getText().toString().startsWith("Send the course price to 01000000000"));
        // click drains the looper, so the description has changed to the second method's text by
        // the time it is read.
        click(methods.getChildAt(1));
        assertTrue(description.getText().toString().startsWith("Transfer the price to account"));
        return view;
    }

    /**
     * Waits until a request whose notes equal the given text arrives, then checks its kind, sender
     * phone, pending status and attached image. Only the first match is checked, so the notes must
     * be unique among the test's requests.
     */
    private LearningPortalServer.Request sent(String kind, String notes) {
        waitFor(() -> server.requests().stream().anyMatch(r -> r.notes.equals(notes)));
        // The wait above has already seen a match, so get() finds one here.
        LearningPortalServer.Request r = server.requests().stream().filter(q -> q.notes.equals(notes)).findFirst().get();
        assertEquals(kind, r.kind);
        // Every test here signs in as this phone, so the request is tied to the signed-in user.
        assertEquals("01000000001", r.phone);
        assertEquals("pending", r.status);
        assertFalse(r.image.isEmpty());
        return r;
    }

    @Test
    public void coursePaymentSendsReceiptAndLeavesCourseUnenrolled() throws Exception {
        signIn("01000000001");
        launch();
        // The course_inroll button on the details screen of course 3 leads to the payment screen.
        click(openCourse(3).findViewById(R.id.course_inroll));
        waitForScreen(PaymentFragment.class);
        View payment = paymentMethods();

        // No receipt yet: refused before anything is sent.
        int before = server.requests().size();
        click(payment.findViewById(R.id.confirm_btn));
        assertEquals(activity.getString(R.string.select_image), ShadowToast.getTextOfLatestToast());
        // The request count is unchanged, so the toast comes from a check made before any request
        // is sent.
        assertEquals(before, server.requests().size());

        pickReceipt(activity, payment.findViewById(R.id.payment_img));
        ((TextView) payment.findViewById(R.id.notes_txt)).setText("paid course 3 by transfer");
        click(payment.findViewById(R.id.confirm_btn));
        // courseId 3 shows the request carries the id of the course opened in openCourse.
        assertEquals(3, sent("course", "paid course 3 by transfer").courseId);
        waitForScreen(CourseDetailsFragment.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your request was received"));
        // Paying only files a pending request; the user's enrolled list still lacks course 3.
        assertFalse(server.user("01000000001").enrolled.contains(3));
    }

    @Test
    public void coursePassedAsCourseIsRequestedByItsId() throws Exception {
        signIn("01000000001");
        launch();
        waitForScreen(MainFragment.class);
        Bundle bundle = new Bundle();
        // The screen gets a whole Course object under "COURSE" instead of an int id. The JSON sets
        // only id 4 and price 200, and the sent request must still carry id 4.
        bundle.putSerializable("COURSE", new Gson().fromJson("{\"id\":4,\"price\":200}", Course.class));
        // Showing screen 16 directly skips the course details, so the bundle is the only source of
        // the course.
        activity.showScreen(16, bundle, R.string.app_name);
        waitForScreen(PaymentFragment.class);
        View payment = screen().getView();
        pickReceipt(activity, payment.findViewById(R.id.payment_img));
        ((TextView) payment.findViewById(R.id.notes_txt)).setText("paid course 4");
        click(payment.findViewById(R.id.confirm_btn));
        assertEquals(4, sent("course", "paid course 4").courseId);
        assertFalse(server.user("01000000001").enrolled.contains(4));
    }

    @Test
    public void certificatePaymentAsksPermissionSendsReceiptAndGoesBack() throws Exception {
        signIn("01000000001");
        launch();
        // The certificate button on course 1 leads to the certificate payment screen, which lists
        // the same three methods with the same descriptions.
        click(openCourse(1).findViewById(R.id.course_ceritficate));
        waitForScreen(PaymentCertificateFragment.class);
        View payment = paymentMethods();
        // A tap while the methods are being refreshed, before the next layout, does nothing.
        RecyclerView methods = payment.findViewById(R.id.recycler_view);
        // The adapter is marked changed but the looper is not drained, so no layout has run when
        // the tap below lands.
        methods.getAdapter().notifyDataSetChanged();
        methods.getChildAt(0).performClick();
        // The description still starts with Transfer, so the second method stays selected and the
        // tap on the first was ignored.
        assertTrue(((TextView) payment.findViewById(R.id.payment_desc_txt)).getText().toString().startsWith("Transfer"));

        // Without storage permission the tap only asks for it.
        click(payment.findViewById(R.id.payment_img));
        // No permission has been granted yet in this test, because pickReceipt has not run, so the
        // tap takes the request-permission path.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is recorded as an activity started for result with
        // ACTION_REQUEST_PERMISSIONS. No further activity is started, so the gallery was not
        // opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // pickReceipt now grants the permission, and the same button opens the picker.
        pickReceipt(activity, payment.findViewById(R.id.payment_img));
        ((TextView) payment.findViewById(R.id.notes_txt)).setText("certificate for course 1");
        click(payment.findViewById(R.id.confirm_btn));
        assertEquals(1, sent("certificate", "certificate for course 1").courseId);
        waitForScreen(CourseDetailsFragment.class);

        // Leaving before the reply arrives: the reply is dropped.
        click(screen().getView().findViewById(R.id.course_ceritficate));
        waitForScreen(PaymentCertificateFragment.class);
        // The new screen reloads its methods and selects the first again, so the method checks are
        // repeated.
        payment = paymentMethods();
        pickReceipt(activity, payment.findViewById(R.id.payment_img));
        ((TextView) payment.findViewById(R.id.notes_txt)).setText("certificate, left at once");
        // The tap is not followed by a drain, and back comes at once, so the reply arrives after
        // the screen has been left.
        payment.findViewById(R.id.confirm_btn).performClick();
        activity.onBackPressed();
        // The request still reaches the server; only the app's handling of the reply is dropped.
        sent("certificate", "certificate, left at once");
        // After settle(500) the course details screen must still be showing, so the late reply did
        // not navigate anywhere.
        settle(500);
        assertTrue(screen() instanceof CourseDetailsFragment);
    }
}

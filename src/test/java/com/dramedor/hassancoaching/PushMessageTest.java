/*
 * Checks the Firebase messaging service: that it is registered for messaging events, how a
 * received message becomes the single posted notification, and that a new token is kept. Each test
 * builds the service with Robolectric and calls onMessageReceived or onNewToken directly. posted
 * asserts there is exactly one notification titled with the app name and returns it. The text
 * comes from the JSON object under the "message" data key. A message carrying MessageID gets a
 * fixed text instead. A message without data repeats the last text that the same service instance
 * handled.
 */
package com.dramedor.hassancoaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dramedor.hassancoaching.service.MyFirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import io.paperdb.Paper;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification; a new token is stored. */
public class PushMessageTest extends AppTestBase {

    private static final String TO = "hassan-coaching@fcm.googleapis.com";

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call creates and starts a new service instance, so text remembered by one instance is
     * not seen by the next.
     */
    private static MyFirebaseMessaging service() {
        return Robolectric.buildService(MyFirebaseMessaging.class).create().get();
    }

    private Notification posted() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification must be posted, so a test cancels earlier ones before expecting
        // another.
        assertEquals(1, all.size());
        assertEquals(app.getString(R.string.app_name), all.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
        return all.get(0);
    }

    private static String text(Notification n) {
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        // A missing text stays null so that a notification without body text can be asserted.
        return text == null ? null : text.toString();
    }

    @Test
    public void serviceIsRegisteredForMessagingEvents() {
        // Restricting the intent to the app's package means only the app's own services match; the
        // first match must be MyFirebaseMessaging.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessaging.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
    }

    @Test
    public void payloadMessageShowsItsText() {
        service().onMessageReceived(new RemoteMessage.Builder(TO)
                .addData("message", "{\"message\":\"Your course request was confirmed\"}").build());
        assertEquals("Your course request was confirmed", text(posted()));
    }

    @Test
    public void chatMessageShowsTheFixedText() {
        service().onMessageReceived(new RemoteMessage.Builder(TO)
                .addData("MessageID", "57")
                .addData("message", "{\"message\":\"See you at six\"}").build());
        assertEquals("You have new message", text(posted()));
    }

    @Test
    public void messageWithoutPayloadRepeatsTheLastOneTheServiceHandled() {
        MyFirebaseMessaging service = service();
        service.onMessageReceived(new RemoteMessage.Builder(TO)
                .addData("message", "{\"message\":\"Lesson 2 is online\"}").build());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The same instance receives a message with no data and shows "Lesson 2 is online" again.
        service.onMessageReceived(new RemoteMessage.Builder(TO).build());
        assertEquals("Lesson 2 is online", text(posted()));
    }

    @Test
    public void onlyTheJsonEntryIsParsedAndAFirstMessageWithoutDataStillNotifies() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // course_id comes after message in the data map.
        service().onMessageReceived(new RemoteMessage.Builder(TO)
                .addData("message", "{\"message\":\"Lesson 3 is online\"}").addData("course_id", "3").build());
        // The extra course_id entry does not change the shown text; only the message entry is read
        // as JSON.
        assertEquals("Lesson 3 is online", text(posted()));
        manager.cancelAll();
        // A new instance with no earlier message still posts a notification, but its text is null.
        service().onMessageReceived(new RemoteMessage.Builder(TO).build());
        assertNull(text(posted()));
    }

    @Test
    public void newTokenIsStored() {
        service().onNewToken("device-token-1");
        // The token is kept under Registration_Device in the Paper book.
        assertEquals("device-token-1", Paper.book().read("Registration_Device"));
    }
}

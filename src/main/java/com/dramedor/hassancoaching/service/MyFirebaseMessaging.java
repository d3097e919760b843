/*
 * Handles Firebase data messages by posting a notification and saves each refreshed device token.
 * onMessageReceived first calls showNotification, which clears messageType, scans the data map,
 * parses the JSON entry into MessagePayload and posts. After that, onMessageReceived scans the
 * same map again and sets the same fields once more. Every notification uses id 10, so each one
 * replaces the last. onNewToken saves the token in Paper under "Registration_Device".
 */
package com.dramedor.hassancoaching.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

import java.util.Map;

public class MyFirebaseMessaging extends FirebaseMessagingService {

    /**
     * These are fields, not locals, so their values carry over between messages this instance
     * handles. messageType is cleared at the start of each message, so it tells only whether this
     * message has a MessageID.
     */
    String value, messageText, messageId, messageType;
    /**
     * One Gson instance is reused for every message.
     */
    private Gson gson = new Gson();
    private MessagePayload payload;

    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        // Runs before the loop below, so the posted notification depends only on
        // showNotification's own scan. The second pass reads the same map and repeats the field
        // updates and log lines.
        showNotification(remoteMessage);
        Map<String, String> content = remoteMessage.getData();
        for (Map.Entry<String, String> e : content.entrySet()) {
            String key = e.getKey();
            Log.e("** Content", "key, " + key + " value " + e.getValue());
            if (key.equals("MessageID")) {
                messageType = "Message";
                messageId = e.getValue();
            } else if (e.getValue().startsWith("{")) {
                value = e.getValue();
            }
        }
        // Gson returns null for a null string, so with no JSON entry so far, payload and
        // messageText are null.
        payload = gson.fromJson(value, MessagePayload.class);
        messageText = payload == null ? null : payload.getMessage();
        Log.e("** MessageNot", "" + messageText);
    }

    private void showNotification(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        Map<String, String> content = remoteMessage.getData();
        messageType = null;
        // After the loop, value holds the message's JSON object entry, and that string is parsed
        // as MessagePayload; the MessageID and other plain entries are not parsed. With no such
        // entry, value keeps what an earlier message left, or null on the first message, which
        // leaves no text.
        for (Map.Entry<String, String> e : content.entrySet()) {
            String key = e.getKey();
            Log.e("** Content", "key, " + key + " value " + e.getValue());
            if (key.equals("MessageID")) {
                messageType = "Message";
                messageId = e.getValue();
            } else if (e.getValue().startsWith("{")) {
                value = e.getValue();
            }
        }
        payload = gson.fromJson(value, MessagePayload.class);
        messageText = payload == null ? null : payload.getMessage();
        Log.e("** MessageNot", "" + messageText);
        // If this message has a MessageID key, the text is the fixed "You have new message".
        // Otherwise the text parsed from the payload is shown.
        if (messageType != null) {
            if (messageType.equals("Message")) {
                PendingIntent contentIntent;
                // The builder starts on channel "notify_001", but on Android O and later that is
                // replaced by "Your_channel_id" further down.
                NotificationCompat.Builder soundBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");
                // Tapping the notification opens MainActivity.
                contentIntent = PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), MainActivity
                        .class), 0);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                soundBuilder.setContentIntent(contentIntent);
                soundBuilder.setSmallIcon(R.drawable.ic_launcher_background);
                soundBuilder.setContentTitle(getResources().getString(R.string.app_name));
                soundBuilder.setContentText("You have new message");
                // Priority affects only devices below Android O; on O and later, the channel's
                // IMPORTANCE_DEFAULT applies.
                soundBuilder.setPriority(Notification.PRIORITY_MAX);
                soundBuilder.setStyle(bigPictureStyle);
                NotificationManager mNotifyMgr =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists leaves its importance unchanged,
                    // so running this on every message does not alter the user's channel settings.
                    NotificationChannel notificationChannel = new NotificationChannel("Your_channel_id",
                            "Channel human readable title",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                    soundBuilder.setChannelId("Your_channel_id");
                }
                // A fixed id of 10 means a new notification replaces the one still showing rather
                // than adding another.
                mNotifyMgr.notify(10, soundBuilder.build());
            } else {
                PendingIntent contentIntent;
                contentIntent = PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), MainActivity
                        .class), 0);
                NotificationCompat.Builder soundBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                soundBuilder.setContentIntent(contentIntent);
                soundBuilder.setSmallIcon(R.drawable.ic_launcher_background);
                soundBuilder.setContentTitle(getResources().getString(R.string.app_name));
                soundBuilder.setContentText(messageText);
                soundBuilder.setPriority(Notification.PRIORITY_MAX);
                soundBuilder.setStyle(bigPictureStyle);
                NotificationManager mNotifyMgr =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("Your_channel_id",
                            "Channel human readable title",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                    soundBuilder.setChannelId("Your_channel_id");
                }
                mNotifyMgr.notify(10, soundBuilder.build());
            }
        } else {
            PendingIntent contentIntent;
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), MainActivity
                    .class), 0);
            NotificationCompat.Builder soundBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            soundBuilder.setContentIntent(contentIntent);
            soundBuilder.setSmallIcon(R.drawable.ic_launcher_background);
            soundBuilder.setContentTitle(getResources().getString(R.string.app_name));
            soundBuilder.setContentText(messageText);
            soundBuilder.setPriority(Notification.PRIORITY_MAX);
            soundBuilder.setStyle(bigPictureStyle);
            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("Your_channel_id",
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                mNotifyMgr.createNotificationChannel(notificationChannel);
                soundBuilder.setChannelId("Your_channel_id");
            }
            mNotifyMgr.notify(10, soundBuilder.build());
        }
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        Log.e("NEW_TOKEN", newToken);
        // Paper is set up on the base context before the write. Paper keeps the token on disk, so
        // it survives app restarts.
        Paper.init(getBaseContext());
        Paper.book().write("Registration_Device", newToken);
    }
}

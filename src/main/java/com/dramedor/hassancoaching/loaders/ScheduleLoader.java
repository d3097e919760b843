package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.request.ResetPasswordRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import d.b_2;
import d.l;

/**
 * Static entry points that send AuthResponse requests and report through a NotificationCallback.
 * Each path calls onResult(true) once before the request. Every reply handler then calls
 * onResult(false) first, so a progress indicator bound to it always settles.
 */
public class ScheduleLoader {

    /**
     * Sends body through resetPassword, and the reply arrives as an AuthResponse.
     */
    public static void loadSchedule(Context context, ResetPasswordRequest body, NotificationCallback notificationCallback) {
        // Paper.init has to run before Paper.book() is read below.
        Paper.init(context);
        notificationCallback.onResult(true);
        String lan = Paper.book().read("language");

        ApiClient.getApiService(context).resetPassword(body).a(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(b_2<AuthResponse> call, l<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                // When response.c() is false, only onResult(false) reaches the caller and no
                // message is sent.
                if (response.c()) {
                    notificationCallback.onNotificationReceived(response.d());
                }
            }

            @Override
            public void onFailure(b_2<AuthResponse> call, Throwable t) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(t.getMessage());
            }

            // Redirects pass the response body to onNotificationRead rather than a text message,
            // unlike most other loaders here.
            @Override
            public void onRedirect(l<AuthResponse> response) {
                notificationCallback.onResult(false);
                notificationCallback.onNotificationRead(response.d());
            }

            @Override
            public void onError(String message) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(message);
            }
        });
    }


    /**
     * Same flow as loadSchedule, but it fetches by id through fetchAuth.
     */
    public static void loadScheduleById(Context context, String id, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);
        String lan = Paper.book().read("language");

        ApiClient.getApiService(context).fetchAuth(id).a(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(b_2<AuthResponse> call, l<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                if (response.c()) {
                    notificationCallback.onNotificationReceived(response.d());
                }
            }

            @Override
            public void onFailure(b_2<AuthResponse> call, Throwable t) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(t.getMessage());
            }

            @Override
            public void onRedirect(l<AuthResponse> response) {
                notificationCallback.onResult(false);
                notificationCallback.onNotificationRead(response.d());
            }

            @Override
            public void onError(String message) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(message);
            }
        });
    }


    /**
     * Same flow as loadSchedule, but it sends body through changePassword.
     */
    public static void saveSchedule(Context context, ResetPasswordRequest body, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);
        String lan = Paper.book().read("language");

        ApiClient.getApiService(context).changePassword(body).a(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(b_2<AuthResponse> call, l<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                if (response.c()) {
                    notificationCallback.onNotificationReceived(response.d());
                }
            }

            @Override
            public void onFailure(b_2<AuthResponse> call, Throwable t) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(t.getMessage());
            }

            @Override
            public void onRedirect(l<AuthResponse> response) {
                notificationCallback.onResult(false);
                notificationCallback.onNotificationRead(response.d());
            }

            @Override
            public void onError(String message) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(message);
            }
        });
    }


}

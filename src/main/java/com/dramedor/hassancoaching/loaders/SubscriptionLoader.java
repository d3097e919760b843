package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.request.LoginRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import d.b_2;
import d.l;

/**
 * Login helpers that branch on the status code inside the AuthResponse body, not only on
 * response.c().
 */
public class SubscriptionLoader {
    public static void loadSubscription(Context context, LoginRequest body, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);
        ApiClient.getApiService(context).login(body).a(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(b_2<AuthResponse> call, l<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                AuthResponse authResponse = response.d();
                // 400, 404 and 500 go to this anonymous callback's own onError. Listeners
                // therefore see onResult(false) a second time, followed by the message.
                if (authResponse.getStatusCode() == 400 || authResponse.getStatusCode() == 404
                        || authResponse.getStatusCode() == 500) {

                    onError(authResponse.getMessage());

                } else if (authResponse.getStatusCode() == 300 || authResponse.getStatusCode() == 401){

                    // 300 and 401 are routed through onRedirect. That delivers the body to
                    // onNotificationRead and repeats onResult(false).
                    onRedirect(response);

                } else {
                    // Any other status code is delivered only when response.c() is true.
                    if (response.c()){
                        notificationCallback.onNotificationReceived(response.d());
                    }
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
     * Like loadSubscription, but it calls checkLogin, and 404 is not treated as an error here.
     */
    public static void updateSubscription(Context context, LoginRequest body, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);

        ApiClient.getApiService(context).checkLogin(body).a(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(b_2<AuthResponse> call, l<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                AuthResponse authResponse = response.d();
                if (authResponse.getStatusCode() == 400 || authResponse.getStatusCode() == 500) {

                    onError(authResponse.getMessage());

                } else if (authResponse.getStatusCode() == 300 || authResponse.getStatusCode() == 401){

                    onRedirect(response);

                } else {
                    // A 404 body is delivered to onNotificationReceived even when response.c() is
                    // false.
                    if (response.c() || authResponse.getStatusCode() == 404){
                        notificationCallback.onNotificationReceived(response.d());
                    }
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

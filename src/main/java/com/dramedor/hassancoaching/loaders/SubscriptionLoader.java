/*
 * Sign-in through login and loginWithFacebook, reporting to a NotificationCallback. Each method
 * raises onResult(true), enqueues the request and, on a reply, sorts it by the statusCode field of
 * the AuthResponse body: some codes become error text, 300 and 401 become a redirect, and the rest
 * are delivered as authentication data. The sorting reuses the anonymous callback's own onError
 * and onRedirect, so those paths report onResult(false) twice.
 */
package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.request.LoginRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Login helpers that branch on the status code inside the AuthResponse body, not only on
 * response.isSuccessful().
 */
public class SubscriptionLoader {
    /**
     * Example: a body with statusCode 500 calls onResult(false), then onError, which sends
     * onResult(false) again and the body's message to onMessage.
     */
    public static void login(Context context, LoginRequest body, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);
        ApiClient.getApiService(context).login(body).enqueue(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(Call<AuthResponse> call, Response<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                // The status is read from the body before isSuccessful() is checked, so this path
                // needs a non-null body for every reply that reaches onSuccess.
                AuthResponse authResponse = response.body();
                if (authResponse.getStatusCode() == 400 || authResponse.getStatusCode() == 404
                        || authResponse.getStatusCode() == 500) {

                    // The unqualified call resolves to this anonymous ServiceCallback's own
                    // onError below, not to the caller's.
                    onError(authResponse.getMessage());

                } else if (authResponse.getStatusCode() == 300 || authResponse.getStatusCode() == 401){

                    // 300 and 401 are routed through onRedirect. That delivers the body to
                    // onAuthRedirect and repeats onResult(false).
                    onRedirect(response);

                } else {
                    // Any other status code is delivered only when response.isSuccessful() is true.
                    if (response.isSuccessful()){
                        // Example: statusCode 200 reaches onAuthReceived when the HTTP reply is
                        // successful; codes not listed above, such as 201, are handled the same
                        // way.
                        notificationCallback.onAuthReceived(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                notificationCallback.onResult(false);
                // The Throwable's message may be null and is passed on unchanged.
                notificationCallback.onMessage(t.getMessage());
            }

            @Override
            public void onRedirect(Response<AuthResponse> response) {
                notificationCallback.onResult(false);
                notificationCallback.onAuthRedirect(response.body());
            }

            @Override
            public void onError(String message) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(message);
            }
        });
    }



    /**
     * Like login, but it calls loginWithFacebook, and 404 is not treated as an error here.
     */
    public static void loginWithFacebook(Context context, LoginRequest body, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);

        ApiClient.getApiService(context).loginWithFacebook(body).enqueue(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(Call<AuthResponse> call, Response<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                AuthResponse authResponse = response.body();
                // Only 400 and 500 are errors here; a 404 falls through to the last branch.
                if (authResponse.getStatusCode() == 400 || authResponse.getStatusCode() == 500) {

                    onError(authResponse.getMessage());

                } else if (authResponse.getStatusCode() == 300 || authResponse.getStatusCode() == 401){

                    // Same redirect route as in login: onResult(false) a second time, then
                    // onAuthRedirect with this body.
                    onRedirect(response);

                } else {
                    // A 404 body is delivered to onAuthReceived even when response.isSuccessful() is
                    // false.
                    if (response.isSuccessful() || authResponse.getStatusCode() == 404){
                        // A body with statusCode 404 reaches onAuthReceived here, whereas login
                        // would have sent its message to onMessage.
                        notificationCallback.onAuthReceived(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(t.getMessage());
            }

            @Override
            public void onRedirect(Response<AuthResponse> response) {
                notificationCallback.onResult(false);
                notificationCallback.onAuthRedirect(response.body());
            }

            @Override
            public void onError(String message) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(message);
            }
        });
    }
}

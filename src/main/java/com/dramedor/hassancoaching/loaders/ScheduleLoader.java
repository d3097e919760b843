/*
 * Authentication steps that answer with an AuthResponse: confirming a login, asking for another
 * confirmation code, and setting a new password. Each method raises onResult(true), enqueues one
 * request and returns, and every handler first lowers it with onResult(false). A successful reply
 * goes to onAuthReceived and a redirect's body to onAuthRedirect, while failures and errors become
 * text through onMessage. The three methods differ only in the service call and its argument.
 */
package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.request.ResetPasswordRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Has no fields; each call starts its own request.
 */
public class ScheduleLoader {

    /**
     * Sends body through confirmLogin, and the reply arrives as an AuthResponse.
     */
    public static void confirmLogin(Context context, ResetPasswordRequest body, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);
        String lan = Paper.book().read("language");

        // body goes to confirmLogin unchanged and enqueue returns at once; the AuthResponse
        // arrives in one of the handlers below.
        ApiClient.getApiService(context).confirmLogin(body).enqueue(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(Call<AuthResponse> call, Response<AuthResponse> response,boolean success) {
                // Busy is cleared before the success check, so it also clears on a reply that
                // carries no data.
                notificationCallback.onResult(false);
                // When response.isSuccessful() is false, only onResult(false) reaches the caller and no
                // message is sent.
                if (response.isSuccessful()) {
                    notificationCallback.onAuthReceived(response.body());
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                notificationCallback.onResult(false);
                // The Throwable's message may be null and is forwarded unchanged.
                notificationCallback.onMessage(t.getMessage());
            }

            // Redirects pass the response body to onAuthRedirect rather than a text message,
            // unlike most other loaders here.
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
     * Same flow as confirmLogin, but it sends the phone through requestAnotherConfirmationCode.
     */
    public static void requestConfirmationCode(Context context, String phone, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);
        String lan = Paper.book().read("language");

        // phone is the only value sent, passed as given with no formatting or check here.
        ApiClient.getApiService(context).requestAnotherConfirmationCode(phone).enqueue(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(Call<AuthResponse> call, Response<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                if (response.isSuccessful()) {
                    // A successful reply is delivered whole and no status field in the body is
                    // checked here, unlike the login methods, so the caller reads any status or
                    // message itself.
                    notificationCallback.onAuthReceived(response.body());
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
                // If this Response is not successful in Retrofit's sense, body() is null and
                // onAuthRedirect receives null.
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
     * Same flow as confirmLogin, but it sends body through updatePassword.
     */
    public static void updatePassword(Context context, ResetPasswordRequest body, NotificationCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);
        String lan = Paper.book().read("language");

        // body is a ResetPasswordRequest, the same type confirmLogin sends, and it is passed
        // through unchanged.
        ApiClient.getApiService(context).updatePassword(body).enqueue(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(Call<AuthResponse> call, Response<AuthResponse> response,boolean success) {
                notificationCallback.onResult(false);
                if (response.isSuccessful()) {
                    // No status field in the AuthResponse is inspected; any body of a successful
                    // reply reaches onAuthReceived.
                    notificationCallback.onAuthReceived(response.body());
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

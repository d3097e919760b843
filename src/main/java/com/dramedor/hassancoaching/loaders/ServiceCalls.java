/*
 * Wraps two server calls so that screens get results through their own callback interfaces instead
 * of through Retrofit's. Each method sets up Paper storage and reports onResult(true), then queues
 * the request on the shared ApiService. Every outcome handler in the anonymous ServiceCallback
 * reports onResult(false) first, then passes on a body, a redirect or a text message. Registration
 * also reads a status code inside the response body, so an HTTP 200 reply can still be sent to
 * onError or onRedirect.
 */
package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.request.RegisterRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import retrofit2.Response;

import io.paperdb.Paper;

import java.util.List;

public class ServiceCalls {

    public static void registerUser(Context context, RegisterRequest req, NotificationCallback
            notificationCallback) {
        Paper.init(context);
        // Sent before the request is queued; each handler below answers it with onResult(false),
        // so the pair brackets the call.
        notificationCallback.onResult(true);
        ApiClient.getApiService(context).register(req).enqueue(new ServiceCallback<AuthResponse>() {
            @Override
            public void onSuccess(retrofit2.Call<AuthResponse> call, Response<AuthResponse> response, boolean fromNetwork) {
                // When the body code sends this path on to onError or onRedirect, those handlers
                // report onResult(false) again, so listeners see it twice.
                notificationCallback.onResult(false);
                AuthResponse it = response.body();
                // ServiceCallback only calls onSuccess for HTTP 200 or 201, so this checks the
                // server's own code in the body. For example, HTTP 200 with statusCode 401 goes to
                // onAuthRedirect, and statusCode 500 goes to onMessage with the body's message.
                if (it.getStatusCode() == 400 || it.getStatusCode() == 404 || it.getStatusCode() == 500) {
                    onError(it.getMessage());
                } else if (it.getStatusCode() == 300 || it.getStatusCode() == 401) {
                    onRedirect(response);
                } else {
                    if (response.isSuccessful())
                        notificationCallback.onAuthReceived(response.body());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AuthResponse> call, Throwable t) {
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

    public static void updateInterestedCategories(Context context, List<Integer> req, BookingCallback
            callback) {
        Paper.init(context);
        // Same bracketing as in registerUser: true now, and false from whichever handler runs.
        callback.onResult(true);
        ApiClient.getApiService(context).updateInterestedCategories(req).enqueue(new ServiceCallback<MessageResponse>() {
            @Override
            public void onSuccess(retrofit2.Call<MessageResponse> call, Response<MessageResponse> response, boolean fromNetwork) {
                callback.onResult(false);
                if (response.isSuccessful())
                    callback.onReplyReceived(response.body());
            }

            @Override
            public void onFailure(retrofit2.Call<MessageResponse> call, Throwable t) {
                callback.onResult(false);
                callback.onMessage(t.getMessage());
            }

            @Override
            public void onRedirect(Response<MessageResponse> response) {
                callback.onResult(false);
                // ServiceCallback routes HTTP 300 here. The redirect is reported as plain text
                // using the HTTP reason phrase, not the body.
                callback.onMessage(response.message());
            }

            @Override
            public void onError(String message) {
                callback.onResult(false);
                callback.onMessage(message);
            }
        });
    }

}

/*
 * Two asynchronous API calls share one reporting pattern: the about content is fetched for a
 * ProfileCallback, and a contact form is posted for a BookingCallback. Each method marks itself
 * busy with onResult(true), enqueues the request and returns. Whichever handler fires clears the
 * busy flag with onResult(false) before passing on data or a message. Data reaches the caller only
 * from a reply whose isSuccessful() is true; failures, redirects and errors all become text
 * through onMessage.
 */
package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.ProfileCallback;
import com.dramedor.hassancoaching.course.AboutUsResponse;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.request.ContactRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

public class CourseLoader
{
    /**
     * Requests getAbout and hands the AboutUsResponse to onAboutLoaded.
     */
    public static void loadAbout(Context context, ProfileCallback profileCallback)
    {
        Paper.init (context);
        // Busy is signalled before the request is enqueued, so a listener sees true before any
        // handler can report false.
        profileCallback.onResult (true);

        ApiClient.getApiService (context).getAbout ().enqueue (new ServiceCallback<AboutUsResponse> ()
        {
            @Override
            public void onSuccess(Call<AboutUsResponse> call, Response<AboutUsResponse> response,boolean success)
            {
                profileCallback.onResult (false);
                // On a reply where response.isSuccessful() is false, callers only see onResult(false).
                if (response.isSuccessful ())
                {
                    profileCallback.onAboutLoaded (response.body ());
                }
            }
            @Override
            public void onFailure(Call<AboutUsResponse> call, Throwable t)
            {
                profileCallback.onResult (false);
                // t.getMessage() may be null for exceptions created without a message, and it is
                // passed on unchanged.
                profileCallback.onMessage (t.getMessage ());
            }
            // Redirects reach the caller as plain text from response.message(), the same channel as
            // onError.
            @Override
            public void onRedirect(Response<AboutUsResponse> response)
            {
                profileCallback.onResult (false);
                profileCallback.onMessage (response.message ());
            }
            @Override
            public void onError(String message)
            {
                profileCallback.onResult (false);
                profileCallback.onMessage (message);
            }
        });
    }

    /**
     * Sends body through addContact, and the MessageResponse reply goes to onReplyReceived.
     */
    public static void sendContact(Context context, ContactRequest body, BookingCallback bookingCallback)
    {
        Paper.init (context);
        bookingCallback.onResult (true);

        // body is passed as given to addContact; nothing here checks it, so a null or empty form
        // reaches the service call as is.
        ApiClient.getApiService (context).addContact (body).enqueue (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(Call<MessageResponse> call, Response<MessageResponse> response, boolean success)
            {
                bookingCallback.onResult (false);
                // As in loadAbout, a reply with isSuccessful() false ends with onResult(false) and
                // no onMessage, so the caller gets neither a reply nor an error text.
                if (response.isSuccessful ())
                {
                    bookingCallback.onReplyReceived (response.body ());
                }
            }
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }
            @Override
            public void onRedirect(Response<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.message ());
            }
            @Override
            public void onError(String message)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (message);
            }
        });
    }
}

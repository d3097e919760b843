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

import d.b_2;
import d.l;

/**
 * Loaders reporting through ProfileCallback and BookingCallback. Each calls onResult(true) before
 * sending and onResult(false) first in all four handlers.
 */
public class CourseLoader
{
    /**
     * Requests getAboutUs and hands the AboutUsResponse to onProfileLoaded.
     */
    public static void loadCourses(Context context, ProfileCallback profileCallback)
    {
        // Paper.init runs on every call so that Paper is ready before any later use.
        Paper.init (context);
        profileCallback.onResult (true);

        ApiClient.getApiService (context).getAboutUs ().a (new ServiceCallback<AboutUsResponse> ()
        {
            @Override
            public void onSuccess(b_2<AboutUsResponse> call, l<AboutUsResponse> response,boolean success)
            {
                profileCallback.onResult (false);
                // On a reply where response.c() is false, callers only see onResult(false).
                if (response.c ())
                {
                    profileCallback.onProfileLoaded (response.d ());
                }
            }
            @Override
            public void onFailure(b_2<AboutUsResponse> call, Throwable t)
            {
                profileCallback.onResult (false);
                profileCallback.onMessage (t.getMessage ());
            }
            // Redirects reach the caller as plain text from response.b(), the same channel as
            // onError.
            @Override
            public void onRedirect(l<AboutUsResponse> response)
            {
                profileCallback.onResult (false);
                profileCallback.onMessage (response.b ());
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
     * Sends body through sendContact, and the MessageResponse reply goes to onScheduleLoaded.
     */
    public static void loadCourseDetails(Context context, ContactRequest body, BookingCallback bookingCallback)
    {
        Paper.init (context);
        bookingCallback.onResult (true);

        ApiClient.getApiService (context).sendContact (body).a (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(b_2<MessageResponse> call, l<MessageResponse> response, boolean success)
            {
                bookingCallback.onResult (false);
                if (response.c ())
                {
                    bookingCallback.onScheduleLoaded (response.d ());
                }
            }
            @Override
            public void onFailure(b_2<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }
            @Override
            public void onRedirect(l<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.b ());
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

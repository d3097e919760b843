package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.StudentCallback;
import com.dramedor.hassancoaching.course.ProfileResponse;
import com.dramedor.hassancoaching.request.ProfileRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import d.b_2;
import d.l;

/**
 * Profile loaders for a StudentCallback. Both methods deliver a ProfileResponse to
 * onStudentLoaded, so the callback alone cannot tell a fetch from an update.
 */
public class ProgressLoader
{
    /**
     * Fetches the current profile through getProfile.
     */
    public static void loadProgress(Context context, StudentCallback studentCallback)
    {
        Paper.init (context);
        studentCallback.onResult (true);

        ApiClient.getApiService (context).getProfile ().a (new ServiceCallback<ProfileResponse> ()
        {
            @Override
            public void onSuccess(b_2<ProfileResponse> call, l<ProfileResponse> response,boolean success)
            {
                studentCallback.onResult (false);
                // When response.c() is false, only onResult(false) is delivered.
                if (response.c ())
                {
                    studentCallback.onStudentLoaded (response.d ());
                }
            }
            @Override
            public void onFailure(b_2<ProfileResponse> call, Throwable t)
            {
                studentCallback.onResult (false);
                studentCallback.onMessage (t.getMessage ());
            }
            // Redirects are reported as text from response.b().
            @Override
            public void onRedirect(l<ProfileResponse> response)
            {
                studentCallback.onResult (false);
                studentCallback.onMessage (response.b ());
            }

            @Override
            public void onError(String message)
            {
                studentCallback.onResult (false);
                studentCallback.onMessage (message);
            }
        });
    }

    /**
     * Sends request through updateProfile. The returned profile goes to the same onStudentLoaded
     * as loadProgress.
     */
    public static void saveProgress(Context context, ProfileRequest request, StudentCallback studentCallback)
    {
        Paper.init (context);
        studentCallback.onResult (true);

        ApiClient.getApiService (context).updateProfile (request).a (new ServiceCallback<ProfileResponse> ()
        {
            @Override
            public void onSuccess(b_2<ProfileResponse> call, l<ProfileResponse> response,boolean success)
            {
                studentCallback.onResult (false);
                if (response.c ())
                {
                    studentCallback.onStudentLoaded (response.d ());
                }
            }
            @Override
            public void onFailure(b_2<ProfileResponse> call, Throwable t)
            {
                studentCallback.onResult (false);
                studentCallback.onMessage (t.getMessage ());
            }
            @Override
            public void onRedirect(l<ProfileResponse> response)
            {
                studentCallback.onResult (false);
                studentCallback.onMessage (response.b ());
            }

            @Override
            public void onError(String message)
            {
                studentCallback.onResult (false);
                studentCallback.onMessage (message);
            }
        });
    }
}

/*
 * Reads and updates a profile through the API service, reporting to a StudentCallback. Both
 * methods raise the busy flag with onResult(true), enqueue one request and return, and each
 * handler lowers it with onResult(false) first. A successful reply's ProfileResponse goes to
 * onStudentLoaded in both cases, so one listener can refresh from either a load or an edit.
 * Failures, redirects and errors reach onMessage as text.
 */
package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.StudentCallback;
import com.dramedor.hassancoaching.course.ProfileResponse;
import com.dramedor.hassancoaching.request.ProfileRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

public class ProgressLoader
{
    /**
     * Fetches the profile with no arguments beyond the context; the reply arrives later, after
     * this method has returned.
     */
    public static void loadProfile(Context context, StudentCallback studentCallback)
    {
        Paper.init (context);
        studentCallback.onResult (true);

        ApiClient.getApiService (context).getProfile ().enqueue (new ServiceCallback<ProfileResponse> ()
        {
            @Override
            public void onSuccess(Call<ProfileResponse> call, Response<ProfileResponse> response,boolean success)
            {
                studentCallback.onResult (false);
                // When response.isSuccessful() is false, only onResult(false) is delivered.
                if (response.isSuccessful ())
                {
                    studentCallback.onStudentLoaded (response.body ());
                }
            }
            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t)
            {
                studentCallback.onResult (false);
                // getMessage() may be null, and it is forwarded unchanged.
                studentCallback.onMessage (t.getMessage ());
            }
            // Redirects are reported as text from response.message().
            @Override
            public void onRedirect(Response<ProfileResponse> response)
            {
                studentCallback.onResult (false);
                studentCallback.onMessage (response.message ());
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
     * Sends request through editProfile. The returned profile goes to the same onStudentLoaded
     * as loadProfile.
     */
    public static void editProfile(Context context, ProfileRequest request, StudentCallback studentCallback)
    {
        Paper.init (context);
        studentCallback.onResult (true);

        // request is passed through unchanged, and nothing is written to Paper here, so the caller
        // learns the outcome only through onStudentLoaded or onMessage.
        ApiClient.getApiService (context).editProfile (request).enqueue (new ServiceCallback<ProfileResponse> ()
        {
            @Override
            public void onSuccess(Call<ProfileResponse> call, Response<ProfileResponse> response,boolean success)
            {
                studentCallback.onResult (false);
                // An edit answered with a non-successful reply ends with onResult(false) and no
                // message.
                if (response.isSuccessful ())
                {
                    studentCallback.onStudentLoaded (response.body ());
                }
            }
            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t)
            {
                studentCallback.onResult (false);
                studentCallback.onMessage (t.getMessage ());
            }
            @Override
            public void onRedirect(Response<ProfileResponse> response)
            {
                studentCallback.onResult (false);
                // As in loadProfile, a redirect is reported by its HTTP reason phrase only.
                studentCallback.onMessage (response.message ());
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

package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.CategoryCallback;
import com.dramedor.hassancoaching.course.CourseCatalog;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import d.b_2;
import d.l;

/**
 * Loads one course catalog entry by courseId for a CategoryCallback. It reports busy with
 * onResult(true) before the call and onResult(false) on every outcome.
 */
public class ProfileLoader
{
    public static void loadProfile(Context context, String courseId, CategoryCallback categoryCallback)
    {
        Paper.init (context);
        categoryCallback.onResult (true);

        ApiClient.getApiService (context).getCourseCatalogById(courseId).a (new ServiceCallback<CourseCatalog> ()
        {
            @Override
            public void onSuccess(b_2<CourseCatalog> call, l<CourseCatalog> response,boolean success)
            {
                categoryCallback.onResult (false);
                // Only onResult(false) is delivered when response.c() is false.
                if (response.c ())
                {
                    categoryCallback.onLessonLoaded (response.d ());
                }
            }
            @Override
            public void onFailure(b_2<CourseCatalog> call, Throwable t)
            {
                categoryCallback.onResult (false);
                categoryCallback.onMessage (t.getMessage ());
            }
            // Redirects reach the caller as plain text from response.b().
            @Override
            public void onRedirect(l<CourseCatalog> response)
            {
                categoryCallback.onResult (false);
                categoryCallback.onMessage (response.b ());
            }
            @Override
            public void onError(String message)
            {
                categoryCallback.onResult (false);
                categoryCallback.onMessage (message);
            }
        });
    }
}

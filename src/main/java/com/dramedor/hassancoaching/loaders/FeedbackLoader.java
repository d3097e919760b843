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
 * Requests the full course catalog. ProfileLoader fetches a single entry by id into the same
 * onLessonLoaded.
 */
public class FeedbackLoader
{
    public static void loadFeedback(Context context, CategoryCallback categoryCallback)
    {
        Paper.init (context);
        categoryCallback.onResult (true);

        ApiClient.getApiService (context).getCourseCatalog ().a (new ServiceCallback<CourseCatalog> ()
        {
            @Override
            public void onSuccess(b_2<CourseCatalog> call, l<CourseCatalog> response,boolean success)
            {
                categoryCallback.onResult (false);
                // A reply where response.c() is false yields only onResult(false).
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
            // Redirect text from response.b() goes to onMessage like any error.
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

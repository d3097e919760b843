/*
 * Fetches the whole course catalog asynchronously and reports the busy state, the catalog or a
 * text message to a CategoryCallback.
 */
package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.CategoryCallback;
import com.dramedor.hassancoaching.course.CourseCatalog;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Requests the full course catalog. ProfileLoader fetches a single entry by id into the same
 * onCatalogLoaded.
 */
public class FeedbackLoader
{
    public static void searchCourses(Context context, CategoryCallback categoryCallback)
    {
        Paper.init (context);
        // Each handler starts with onResult(false), so the busy flag is cleared before the catalog
        // or a message is delivered.
        categoryCallback.onResult (true);

        // searchCourses takes no filter here, so every call asks for the same full catalog;
        // enqueue returns at once and the handlers run later.
        ApiClient.getApiService (context).searchCourses ().enqueue (new ServiceCallback<CourseCatalog> ()
        {
            @Override
            public void onSuccess(Call<CourseCatalog> call, Response<CourseCatalog> response,boolean success)
            {
                categoryCallback.onResult (false);
                // A reply where response.isSuccessful() is false yields only onResult(false).
                if (response.isSuccessful ())
                {
                    categoryCallback.onCatalogLoaded (response.body ());
                }
            }
            @Override
            public void onFailure(Call<CourseCatalog> call, Throwable t)
            {
                categoryCallback.onResult (false);
                // getMessage() of the Throwable may be null, and onMessage receives it unchanged.
                categoryCallback.onMessage (t.getMessage ());
            }
            // Redirect text from response.message() goes to onMessage like any error.
            @Override
            public void onRedirect(Response<CourseCatalog> response)
            {
                categoryCallback.onResult (false);
                categoryCallback.onMessage (response.message ());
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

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
 * Loads the catalog of category categoryId for a CategoryCallback. It reports busy with
 * onResult(true) before the call and onResult(false) on every outcome.
 */
public class ProfileLoader
{
    public static void loadSubCategories(Context context, String categoryId, CategoryCallback categoryCallback)
    {
        Paper.init (context);
        categoryCallback.onResult (true);

        ApiClient.getApiService (context).getSubCategories(categoryId).enqueue (new ServiceCallback<CourseCatalog> ()
        {
            @Override
            public void onSuccess(Call<CourseCatalog> call, Response<CourseCatalog> response,boolean success)
            {
                categoryCallback.onResult (false);
                // Only onResult(false) is delivered when response.isSuccessful() is false.
                if (response.isSuccessful ())
                {
                    categoryCallback.onCatalogLoaded (response.body ());
                }
            }
            @Override
            public void onFailure(Call<CourseCatalog> call, Throwable t)
            {
                categoryCallback.onResult (false);
                categoryCallback.onMessage (t.getMessage ());
            }
            // Redirects reach the caller as plain text from response.message().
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

package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.CourseCallback;
import com.dramedor.hassancoaching.course.CategoriesResponse;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Checks the stored session by requesting getAllCategories. A successful reply either clears the
 * stored user or delivers the categories, never both.
 */
public class SessionChecker {

    /**
     * context must be a MainActivity because the 404 branch casts it. Any other Context fails
     * there with ClassCastException.
     */
    public static void checkSession(Context context, CourseCallback courseCallback) {
        Paper.init(context);
        courseCallback.onResult(true);
        ApiClient.getApiService(context).getAllCategories().enqueue(new ServiceCallback<CategoriesResponse>() {
            @Override
            public void onSuccess(Call<CategoriesResponse> call, Response<CategoriesResponse> response,boolean success) {
                courseCallback.onResult(false);
                if (response.isSuccessful()) {
                    // a 404 status means the stored user is no longer valid
                    if (response.body().getStatusCode() == 404){
                        // The stored user is removed before the restart so the restarted app no
                        // longer finds it. onCategoriesLoaded is not called on this path.
                        Paper.book().delete("UserData");
                        MainActivity.restartApp(context,(MainActivity) context);
                    }else {
                        courseCallback.onCategoriesLoaded(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                courseCallback.onResult(false);
                courseCallback.onMessage(t.getMessage());
            }

            @Override
            public void onRedirect(Response<CategoriesResponse> response) {
                courseCallback.onResult(false);
                courseCallback.onMessage(response.message());
            }

            @Override
            public void onError(String message) {
                courseCallback.onResult(false);
                courseCallback.onMessage(message);
            }
        });
    }
}

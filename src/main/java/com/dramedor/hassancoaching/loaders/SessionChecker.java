package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.CourseCallback;
import com.dramedor.hassancoaching.course.CategoriesResponse;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

import d.b_2;
import d.l;

/**
 * Checks the stored session by requesting getCategories. A successful reply either clears the
 * stored user or delivers the categories, never both.
 */
public class SessionChecker {

    /**
     * context must be a MainActivity because the 404 branch casts it. Any other Context fails
     * there with ClassCastException.
     */
    public static void checkSession(Context context, CourseCallback notificationCallback) {
        Paper.init(context);
        notificationCallback.onResult(true);
        ApiClient.getApiService(context).getCategories().a(new ServiceCallback<CategoriesResponse>() {
            @Override
            public void onSuccess(b_2<CategoriesResponse> call, l<CategoriesResponse> response,boolean success) {
                notificationCallback.onResult(false);
                if (response.c()) {
                    // a 404 status means the stored user is no longer valid
                    if (response.d().getStatusCode() == 404){
                        // The stored user is removed before the restart so the restarted app no
                        // longer finds it. onCourseLoaded is not called on this path.
                        Paper.book().delete("UserData");
                        MainActivity.restartApp(context,(MainActivity) context);
                    }else {
                        notificationCallback.onCourseLoaded(response.d());
                    }
                }
            }

            @Override
            public void onFailure(b_2<CategoriesResponse> call, Throwable t) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(t.getMessage());
            }

            @Override
            public void onRedirect(l<CategoriesResponse> response) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(response.b());
            }

            @Override
            public void onError(String message) {
                notificationCallback.onResult(false);
                notificationCallback.onMessage(message);
            }
        });
    }
}

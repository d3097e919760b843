/*
 * Hands back a CategoriesResponse, a plain message, or a boolean busy state to whoever implements
 * it.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.CategoriesResponse;

public interface CourseCallback {
    void onCategoriesLoaded(CategoriesResponse categories);
    void onMessage(String message);
    void onResult(boolean busy);
}

/*
 * Delivers a loaded CourseCatalog, a text message, or a boolean busy state to its implementer.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.CourseCatalog;

public interface CategoryCallback {
    void onCatalogLoaded(CourseCatalog catalog);
    void onMessage(String message);
    void onResult(boolean busy);
}

/*
 * Hands a loaded ProfileResponse, a text message, or a boolean busy state to the implementing
 * class.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.ProfileResponse;

public interface StudentCallback {
    void onStudentLoaded(ProfileResponse profile);
    void onMessage(String message);
    void onResult(boolean busy);
}

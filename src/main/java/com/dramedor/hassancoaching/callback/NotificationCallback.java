/*
 * Delivers an AuthResponse through either onAuthReceived or onAuthRedirect, as well as a text
 * message and a boolean busy state.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.AuthResponse;

public interface NotificationCallback {
    void onAuthReceived(AuthResponse auth);
    void onAuthRedirect(AuthResponse auth);
    void onMessage(String message);
    void onResult(boolean busy);
}

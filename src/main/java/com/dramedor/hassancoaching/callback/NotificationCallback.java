package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.AuthResponse;

/**
 * Two AuthResponse events, received and read, plus messages and outcomes.
 */
public interface NotificationCallback {
    void onNotificationReceived(AuthResponse messageResponse);
    void onNotificationRead(AuthResponse messageResponse);
    void onMessage(String message);
    void onResult(boolean type);
}

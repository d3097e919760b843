/*
 * Receives the result of a request: a MessageResponse reply, a text message, or a boolean busy
 * state.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.MessageResponse;

public interface BookingCallback {
    void onReplyReceived(MessageResponse reply);
    void onMessage(String message);
    void onResult(boolean busy);
}

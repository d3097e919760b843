/*
 * Returns an AboutUsResponse, a text message, or a boolean busy state to the implementing class.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.AboutUsResponse;

public interface ProfileCallback {
    void onAboutLoaded(AboutUsResponse about);
    void onMessage(String message);
    void onResult(boolean busy);
}

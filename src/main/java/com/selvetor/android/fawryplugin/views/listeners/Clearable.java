/*
 * Listener with one no-argument method, onExpiryDateCompleted, returning nothing.
 */
package com.selvetor.android.fawryplugin.views.listeners;

public interface Clearable {
    void onExpiryDateCompleted();
}

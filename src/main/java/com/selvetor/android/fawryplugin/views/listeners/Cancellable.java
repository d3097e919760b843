/*
 * Listener with one no-argument method, notifyCardNumberChanged, returning nothing.
 */
package com.selvetor.android.fawryplugin.views.listeners;

public interface Cancellable {
    void notifyCardNumberChanged();
}

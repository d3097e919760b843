/*
 * Listener with one no-argument method, notifyCardNumberCompleted, returning nothing.
 */
package com.selvetor.android.fawryplugin.views.listeners;

public interface Resettable {
    void notifyCardNumberCompleted();
}

/*
 * Listener with one no-argument method, notifyCardDateCompleted, returning nothing.
 */
package com.selvetor.android.fawryplugin.views.listeners;

public interface Dismissable {
    void notifyCardDateCompleted();
}

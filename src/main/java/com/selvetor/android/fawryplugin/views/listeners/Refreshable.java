/*
 * Listener with one no-argument method, notifyCardDateChanged, returning nothing.
 */
package com.selvetor.android.fawryplugin.views.listeners;

public interface Refreshable {
    void notifyCardDateChanged();
}

package com.selvetor.android.fawryplugin.views.listeners;

/**
 * A single no-argument hook, update, returning nothing, for implementers to act on.
 */
public interface Updatable {
    void update();
}

package com.selvetor.android.fawryplugin.views.listeners;

/**
 * Callback taking one untyped Object and returning nothing; implementers cast it as needed.
 */
public interface ValueConsumer {
    void accept(Object object);
}

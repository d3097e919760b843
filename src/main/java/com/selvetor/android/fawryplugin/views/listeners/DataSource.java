/*
 * Supplies an icon resource id, an untyped payload object and a label string.
 */
package com.selvetor.android.fawryplugin.views.listeners;

public interface DataSource {
    int getIconResId();

    Object getPayload();

    String getLabel();
}

package com.selvetor.android.fawryplugin.views.listeners;

public interface DataSource {
    int getSize();

    Object getPayload();

    String getLabel();
}

/*
 * Gson model of an area, the last level under Governorate and City. It is offered as a DataSource
 * labelled by its name, with itself as payload and icon id 0.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.google.gson.annotations.SerializedName;

public class Area implements DataSource {

    @SerializedName("code")
    String code;

    @SerializedName("name")
    String name;

    public String getCode() {
        return code;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public Object getPayload() {
        return this;
    }

    @Override
    public int getIconResId() {
        return 0;
    }
}

/*
 * Gson model of a city, the middle level between Governorate and Area, offered as a DataSource
 * labelled by its name. Its areas arrive under the areaDataModels key and stay null when that key
 * is absent.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City implements DataSource {
    @SerializedName("code")
    String code;

    @SerializedName("name")
    String name;

    @SerializedName("areaDataModels")
    List<Area> areas;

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

    public List<Area> getAreas() {
        return areas;
    }

}

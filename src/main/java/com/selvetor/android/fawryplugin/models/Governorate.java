/*
 * Gson model of a governorate, the top of the Governorate, City, Area tree, offered as a
 * DataSource labelled by its name; its cities come from the cityDataModels key.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Governorate implements DataSource {
    @SerializedName("code")
    String code;

    @SerializedName("name")
    String name;

    @SerializedName("cityDataModels")
    List<City> cities;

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

    public List<City> getCities() {
        return cities;
    }
}

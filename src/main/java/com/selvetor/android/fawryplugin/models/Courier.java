/*
 * Gson model of a courier and its delivery options, which are read from the deliveryDataModel key.
 * It is offered as a DataSource whose label is the name and whose payload is the courier itself.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Courier implements DataSource {
    @SerializedName("name")
    private String name;

    @SerializedName("deliveryDataModel")
    private List<DeliveryType> deliveryOptions;

    public String getName() {
        return name;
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

    public List<DeliveryType> getDeliveryOptions() {
        return deliveryOptions;
    }
}

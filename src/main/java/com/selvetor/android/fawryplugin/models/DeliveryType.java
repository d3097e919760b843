/*
 * Gson model of one delivery option, offered as a DataSource labelled by its name. It holds
 * whole-number shipping and cash-on-delivery fees and a flag read from the
 * codFeesViolatedAllowedRange key.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.google.gson.annotations.SerializedName;

public class DeliveryType implements DataSource {
    @SerializedName("name")
    private String name;

    @SerializedName("shippingFees")
    private int shippingFees;

    /**
     * Missing fee keys read as 0 and a missing flag as false, so an absent fee cannot be told
     * apart from a zero fee.
     */
    @SerializedName("cashOnDeliveryExtraFees")
    private int codExtraFees;

    @SerializedName("codFeesViolatedAllowedRange")
    private boolean codFeesViolated;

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

    public int getShippingFees() {
        return shippingFees;
    }

    public int getCodExtraFees() {
        return codExtraFees;
    }

    public boolean isCodFeesViolated() {
        return codFeesViolated;
    }
}

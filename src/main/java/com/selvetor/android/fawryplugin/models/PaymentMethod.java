/*
 * Gson model of a payment method, offered as a DataSource labelled by its name, that maps its
 * server code onto an icon, a hint string and a numeric type id. All three mappings switch over
 * the same three known codes and fall back to 0 or -1 for anything else.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethod implements DataSource {

    @SerializedName("name")
    String name;

    @SerializedName("code")
    String code;

    @SerializedName("enable")
    boolean enabled;

    @SerializedName("fixedFees")
    int fixedFees;
    
    /**
     * Transient keeps these constants out of Gson's serialization. Being final with literal
     * initializers, they are constant expressions, which is what lets them serve as case labels.
     */
    @Expose(serialize = false,deserialize = false)
    private final transient String payAtFawryCode = "PayAtFawry";
    
    @Expose(serialize = false,deserialize = false)
    private final transient String payUsingCcCode = "PayUsingCC";
    
    @Expose(serialize = false,deserialize = false)
    private final transient String cashOnDeliveryCode = "CashOnDelivery";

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
        // code must be non-null, because switching on a null String throws NullPointerException.
        switch (code) {
            case payUsingCcCode:
                return R.drawable.visa;
            case payAtFawryCode:
                return R.drawable.atfawry;
            case cashOnDeliveryCode:
                return R.drawable.payatdelivery;
            default:
                return 0;
        }

    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getFixedFees() {
        return fixedFees;
    }

    public int getHintResId() {
        switch (code) {
            case payUsingCcCode:
                return R.string.pay_using_credit_card_hint;
            case payAtFawryCode:
                return R.string.pay_at_fawry_hint;
            case cashOnDeliveryCode:
                return R.string.pay_at_delivery_hint;
            default:
                return -1;
        }
    }

    public int getTypeId() {
        // The numbering here differs from the case order above: payAtFawryCode is 0,
        // payUsingCcCode is 1, cashOnDeliveryCode is 2, and unknown codes are -1.
        switch (code) {
            case payAtFawryCode:
                return 0;
            case payUsingCcCode:
                return 1;
            case cashOnDeliveryCode:
                return 2;
            default:
                return -1;
        }
    }
}

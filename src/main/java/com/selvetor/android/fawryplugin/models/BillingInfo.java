/*
 * Billing account and expiry value from the bill-upload reply; a missing expiryDate deserializes
 * to 0.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillingInfo {

    @SerializedName("billingAcct")
    private String billingAccount;

    @SerializedName("expiryDate")
    private long expiryDate;

    public String getBillingAccount() {
        return billingAccount;
    }
    public long getExpiryDate() {
        return expiryDate;
    }
}

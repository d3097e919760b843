/*
 * Holds the billInfo object nested in BillUploadResponse; it carries no status fields of its own.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillInfoResponse {

    @SerializedName("billInfo")
    private BillingInfo billInfo;

    public BillingInfo getBillInfo() {
        return billInfo;
    }
}

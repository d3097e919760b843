/*
 * Status reply whose PaymentConfig is read from the migsRequest key.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class MigsResponse extends BaseResponse {
    @SerializedName("migsRequest")
    private PaymentConfig migsRequest;

    public PaymentConfig getMigsRequest() {
        return migsRequest;
    }
}

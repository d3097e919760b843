/*
 * Gson-mapped payment settings: JSON "paymentServerURL" fills the server URL and
 * "migsRequestParams" fills a list of code/value pairs. There are only getters, and a key missing
 * from the JSON leaves its getter returning null.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentConfig {

    @SerializedName("paymentServerURL")
    private String paymentServerUrl;


    @SerializedName("migsRequestParams")
    private List<KeyValue> migsRequestParams;




    public String getPaymentServerUrl() {
        return paymentServerUrl;
    }

    public List<KeyValue> getMigsRequestParams() {
        return migsRequestParams;
    }


}

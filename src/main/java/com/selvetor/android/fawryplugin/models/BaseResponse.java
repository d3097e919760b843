/*
 * Status fields shared by the reply models. ResponseParser reads statusCode and raises a
 * StatusException for anything but 200.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("messagCode")
    String messageCode;

    @SerializedName("statusCode")
    int statusCode;

    @SerializedName("statusDescription")
    String statusDescription;


    public String getMessageCode() {
        return messageCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        // Never returns null, so error text built from it is at worst empty.
        return statusDescription != null ? statusDescription : "";
    }
}

/*
 * Status reply listing couriers; the list is null if the reply has no couriers key.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouriersResponse extends BaseResponse {
    @SerializedName("couriers")
    private List<Courier> couriers;

    public List<Courier> getCouriers() {
        return couriers;
    }
}

/*
 * Status reply carrying the governorate tree under governorateDataModels, which in turn holds
 * cities and areas.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GovernoratesResponse extends BaseResponse {
    @SerializedName("governorateDataModels")
    List<Governorate> governorates;

    public List<Governorate> getGovernorates() {
        return governorates;
    }
}

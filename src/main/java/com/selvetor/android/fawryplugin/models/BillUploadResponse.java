/*
 * Status reply whose billing account and expiry are reached through
 * getBillUploadInfo().getBillInfo().
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillUploadResponse extends BaseResponse {

    @SerializedName("billUploadInfo")
    BillInfoResponse billUploadInfo;

    public BillInfoResponse getBillUploadInfo() {
        return billUploadInfo;
    }
}

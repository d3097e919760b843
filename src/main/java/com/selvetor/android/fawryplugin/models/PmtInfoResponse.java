/*
 * Status reply whose account info, read from pmtInfoValDataModel, leads to the customer reference
 * number.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class PmtInfoResponse extends BaseResponse {

	@SerializedName("pmtInfoValDataModel")
	BillingAccountInfo pmtInfo;

	public BillingAccountInfo getPmtInfo() {
		return pmtInfo;
	}
}

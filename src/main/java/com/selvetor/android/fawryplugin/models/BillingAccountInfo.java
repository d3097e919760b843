/*
 * Account details inside PmtInfoResponse: the billing account string and the customer properties
 * that carry the customer reference number.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillingAccountInfo {
	@SerializedName("customerProperties")
	private CustomerProperties customerProperties;
	@SerializedName("billingAcct")
	private String billingAccount;

	public CustomerProperties getCustomerProperties() {
		return customerProperties;
	}

	public String getBillingAccount() {
		return billingAccount;
	}
}

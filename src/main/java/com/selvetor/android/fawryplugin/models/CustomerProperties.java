/*
 * Holds the customer reference number read from the capitalized CustRefNum key.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CustomerProperties {

	public String getCustRefNum() {
		return custRefNum;
	}

	@SerializedName("CustRefNum")
	public String custRefNum;
}

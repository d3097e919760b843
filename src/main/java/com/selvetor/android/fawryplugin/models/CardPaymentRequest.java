/*
 * Request body for a card payment, with no getters to read it back. The constructor sets all eight
 * fields in parameter order, and Gson serializes them under keys equal to the field names.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CardPaymentRequest {
	@SerializedName("cardNumber")
	String cardNumber;

	@SerializedName("cvv")
	String cvv;

	@SerializedName("expiryMonth")
	String expiryMonth;

	@SerializedName("expiryYear")
	String expiryYear;

	@SerializedName("customerProfileId")
	String customerProfileId;

	@SerializedName("customerMobile")
	String customerMobile;

	@SerializedName("customerEmail")
	String customerEmail;

	@SerializedName("merchantCode")
	String merchantCode;

	/**
	 * Positions matter because all arguments are Strings: swapping mobile and email, for instance,
	 * compiles but sends the wrong data.
	 */
	public CardPaymentRequest(String cardNumber, String cvv, String expiryMonth, String expiryYear, String customerProfileId, String customerMobile, String customerEmail, String merchantCode) {
		this.cardNumber = cardNumber;
		this.cvv = cvv;
		this.expiryMonth = expiryMonth;
		this.expiryYear = expiryYear;
		this.customerProfileId = customerProfileId;
		this.customerMobile = customerMobile;
		this.customerEmail = customerEmail;
		this.merchantCode = merchantCode;
	}
}

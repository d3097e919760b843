/*
 * Mutable card holder of number, CVV and expiry month and year, all kept as text; BillData sends
 * it as walletAccount.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class CardDetails {
    @SerializedName("accountNumber")
    String accountNumber;

    @SerializedName("cvv")
    String cvv;

    /**
     * The JSON keys here are expiryDateMonth and expiryDateYear, whereas CardPaymentRequest uses
     * expiryMonth and expiryYear.
     */
    @SerializedName("expiryDateMonth")
    String expiryMonth;

    @SerializedName("expiryDateYear")
    String expiryYear;

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}

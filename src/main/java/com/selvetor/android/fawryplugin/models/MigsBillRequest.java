/*
 * Bill request whose customer data, bill data and extra parameter string are set through setters
 * after construction. Any left unset stay null and, with Gson defaults, are not written to the
 * JSON.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class MigsBillRequest extends BillRequest {
    @SerializedName("customerData")
    private Customer customerData;

    @SerializedName("billData")
    private BillData billData;

    @SerializedName("anonymousPaymentMigsResquestParameters")
    private String migsParams;

    public MigsBillRequest(String number, String messageCode) {
        super(number, messageCode);
    }

    public void setBillData(BillData billData) {
        this.billData = billData;
    }

    public void setCustomerData(Customer customerData) {
        this.customerData = customerData;
    }

    public void setMigsParams(String migsParams) {
        this.migsParams = migsParams;
    }
}

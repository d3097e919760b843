/*
 * Bill request that also sends customer data and bill data, both fixed at construction, alongside
 * the inherited envelope fields.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillRequestWithCustomer extends BillRequest {

    @SerializedName("customerData")
    private Customer customerData;

    @SerializedName("billData")
    private BillData billData;

    public BillRequestWithCustomer(String number, String messageCode, BillData billData, Customer customerData) {
        super(number, messageCode);
        this.billData = billData;
        this.customerData = customerData;
    }
}

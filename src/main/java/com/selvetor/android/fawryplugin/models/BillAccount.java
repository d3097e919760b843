/*
 * Wraps an account number so BillRequest can send it as the nested merchant object.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class BillAccount{
    @SerializedName("accountNumber")
    String accountNumber;

    public BillAccount(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}

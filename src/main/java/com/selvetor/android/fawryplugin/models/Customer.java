/*
 * Customer data sent in bill requests, built either from a shipping address or from an email and
 * phone. Gson skips null fields by default, so the pair left unset is simply omitted from the
 * JSON.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class Customer {

    @SerializedName("selectedShippingAddress")
    private ShippingAddress selectedAddress;

    @SerializedName("email")
    private String email;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    public Customer(ShippingAddress selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public Customer(String email, String phone) {
        this.email = email;
        this.mobileNumber = phone;
    }

    public ShippingAddress getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(ShippingAddress selectedAddress) {
        this.selectedAddress = selectedAddress;
    }
}

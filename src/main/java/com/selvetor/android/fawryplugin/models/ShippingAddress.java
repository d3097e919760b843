/*
 * Delivery address sent inside Customer, with receiver name, street address, and governorate, city
 * and area as plain strings. Only the address and receiver name can be read back.
 */
package com.selvetor.android.fawryplugin.models;

import com.google.gson.annotations.SerializedName;

public class ShippingAddress  {
    @SerializedName("address")
    String address;

    @SerializedName("receiverName")
    private String receiverName;

    @SerializedName("governorate")
    private String governorate;

    @SerializedName("city")
    private String city;

    @SerializedName("area")
    private String area;

    /**
     * Receiver name comes first, before address, unlike the field declaration order.
     */
    public ShippingAddress(String receiverName, String address, String governorate, String city, String area) {
        this.receiverName = receiverName;
        this.address = address;
        this.governorate = governorate;
        this.city = city;
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public String getReceiverName() {
        return receiverName;
    }
}

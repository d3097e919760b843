/*
 * One line of a bill, sent to the server and read through OrderItem. Price and quantity stay text
 * and are parsed only by BillData.calculateTotal.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.core.OrderItem;
import com.google.gson.annotations.SerializedName;

public class BillItem implements OrderItem {
    @SerializedName("productSKU")
    private String productSku;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private String price;

    @SerializedName("quantity")
    private String quantity;

    public BillItem(){

    }

    /**
     * Argument order is code, description, quantity, price, unlike the field order, so swapping
     * the last two silently changes the total.
     */
    public BillItem(String code,String description ,String quantity, String price) {
        this.productSku = code;
        this.description = description;
        this.price = price;
        this.quantity = quantity;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getCode() {
        return productSku;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getQuantity() {
        return quantity;
    }
}

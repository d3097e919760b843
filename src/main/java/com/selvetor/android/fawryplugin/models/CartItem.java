/*
 * One cart entry with an id, a description and a price that can change after creation; Cart sums
 * these prices.
 */
package com.selvetor.android.fawryplugin.models;

public class CartItem {
    private double price;
    private int id;
    private String description;

    public CartItem(int id, String description, double price) {
        this.id = id;
        this.price = price;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public String getPriceText(){
        // Default double text, so a price of 12 shows as "12.0 EGP".
        return price+" EGP";
    }
    public double getPrice() {
        return price;
    }
}

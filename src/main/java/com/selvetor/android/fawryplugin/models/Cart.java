/*
 * Local list of CartItem values with a running total. getItems returns the live list, so adding to
 * it changes the total.
 */
package com.selvetor.android.fawryplugin.models;

import com.selvetor.android.fawryplugin.R;

import java.util.ArrayList;
import java.util.List;

public class Cart {
    private List<CartItem> items;

    public Cart() {
        items = new ArrayList<>();

    }

    public List<CartItem> getItems() {
        return items;
    }

    public int getTotalCostResId(){
        return R.string.total_cost;
    }

    public String getTotalCostText(){
        // Uses Java's default double text: items of 10.0 and 5.5 give "15.5 EGP", and a total of
        // 20 gives "20.0 EGP".
        return getTotalCost()+" EGP";
    }
    public double getTotalCost() {
        double total = 0;
        if (items != null && !items.isEmpty()) {
            for (CartItem item : items) {
                total += item.getPrice();
            }
        }
        return total;
    }
}

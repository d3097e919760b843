/*
 * A lazily created single holder for the chosen customer. BillingManager and ShippingManager read
 * it when building requests, so the customer must be set before those are sent.
 */
package com.selvetor.android.fawryplugin.managers;

import com.selvetor.android.fawryplugin.models.Customer;

public class SelectedPaymentHolder {

    private static SelectedPaymentHolder instance;
    private Customer customer;

    public static SelectedPaymentHolder getInstance() {
        if (instance == null) {
            instance = new SelectedPaymentHolder();
        }

        return instance;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }
}

/*
 * Reports loaded payment methods as a PaymentMethodsResponse, along with a text message and a
 * boolean busy state.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.PaymentMethodsResponse;

public interface InvoiceCallback {
    void onPaymentMethodsLoaded(PaymentMethodsResponse paymentMethods);
    void onMessage(String message);
    void onResult(boolean busy);
}

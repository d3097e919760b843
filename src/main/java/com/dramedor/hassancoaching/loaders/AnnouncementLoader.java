package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.InvoiceCallback;
import com.dramedor.hassancoaching.course.PaymentMethodsResponse;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import d.b_2;
import d.l;

/**
 * Requests getPaymentMethods and delivers the PaymentMethodsResponse to onInvoiceLoaded.
 * onResult(true) precedes the call, and onResult(false) starts every handler.
 */
public class AnnouncementLoader {

    public static void loadAnnouncements(Context context, InvoiceCallback invoiceCallback) {
        Paper.init(context);
        invoiceCallback.onResult(true);

        ApiClient.getApiService(context).getPaymentMethods().a(new ServiceCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(b_2<PaymentMethodsResponse> call, l<PaymentMethodsResponse> response,boolean success) {
                invoiceCallback.onResult(false);
                if (response.c()) {
                    invoiceCallback.onInvoiceLoaded(response.d());
                }
            }

            @Override
            public void onFailure(b_2<PaymentMethodsResponse> call, Throwable t) {
                invoiceCallback.onResult(false);
                invoiceCallback.onMessage(t.getMessage());
            }

            // Redirect text comes from response.b() and is shown the same way as an error message.
            @Override
            public void onRedirect(l<PaymentMethodsResponse> response) {
                invoiceCallback.onResult(false);
                invoiceCallback.onMessage(response.b());
            }

            @Override
            public void onError(String message) {
                invoiceCallback.onResult(false);
                invoiceCallback.onMessage(message);
            }
        });
    }
}

/*
 * Fetches payment methods asynchronously through the API service and reports the busy state, the
 * parsed reply or a text message to an InvoiceCallback. The static method returns nothing, so
 * callers get data only through the callback after the request finishes.
 */
package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.InvoiceCallback;
import com.dramedor.hassancoaching.course.PaymentMethodsResponse;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Requests getPaymentMethods and delivers the PaymentMethodsResponse to onPaymentMethodsLoaded.
 * onResult(true) precedes the call, and onResult(false) starts every handler.
 */
public class AnnouncementLoader {

    public static void loadPaymentMethods(Context context, InvoiceCallback invoiceCallback) {
        Paper.init(context);
        invoiceCallback.onResult(true);

        // enqueue returns at once, so onResult(true) is the only callback fired before
        // loadPaymentMethods returns; every other call arrives later from a handler.
        ApiClient.getApiService(context).getPaymentMethods().enqueue(new ServiceCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(Call<PaymentMethodsResponse> call, Response<PaymentMethodsResponse> response,boolean success) {
                invoiceCallback.onResult(false);
                // A reply where isSuccessful() is false ends with onResult(false) alone.
                if (response.isSuccessful()) {
                    invoiceCallback.onPaymentMethodsLoaded(response.body());
                }
            }

            @Override
            public void onFailure(Call<PaymentMethodsResponse> call, Throwable t) {
                invoiceCallback.onResult(false);
                // Throwable.getMessage() can be null, so onMessage may receive null here.
                invoiceCallback.onMessage(t.getMessage());
            }

            // Redirect text comes from response.message() and is shown the same way as an error message.
            @Override
            public void onRedirect(Response<PaymentMethodsResponse> response) {
                invoiceCallback.onResult(false);
                invoiceCallback.onMessage(response.message());
            }

            @Override
            public void onError(String message) {
                invoiceCallback.onResult(false);
                invoiceCallback.onMessage(message);
            }
        });
    }
}

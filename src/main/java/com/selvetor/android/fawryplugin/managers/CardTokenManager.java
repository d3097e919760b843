/*
 * Requests saved card tokens by sending a caller-built CardPaymentRequest to a dedicated
 * card-token service path instead of the default one. The reply is parsed as CardResponse and
 * delivered to the Bindable through PaymentResultHandler.
 */
package com.selvetor.android.fawryplugin.managers;

import android.app.Activity;

import com.selvetor.android.fawryplugin.models.CardPaymentRequest;
import com.selvetor.android.fawryplugin.models.CardResponse;
import com.selvetor.android.fawryplugin.network.PaymentResultHandler;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.listeners.Bindable;

public class CardTokenManager {
    private static CardTokenManager instance;


    public static CardTokenManager getInstance() {
        if (instance == null) {
            instance = new CardTokenManager();
        }

        return instance;
    }

    /**
     * Shows a progress dialog first. The retry action resends the same request object, so anything
     * changed on it before a retry is included.
     */
    public void requestCardTokens(final Activity activity, final CardPaymentRequest request, final Bindable bindable) {
        DialogUtils.showProgress(activity);
        ApiClient.getInstance().sendRequest(request,
                new PaymentResultHandler(bindable, activity, CardResponse.class, true, true) {
                    @Override
                    public Runnable getRetryAction() {
                        return new Runnable() {
                            @Override
                            public void run() {
                                requestCardTokens(activity, request, bindable);
                            }
                        };
                    }
                }, "/ECommerceWeb/Fawry/cards/cardToken/");
    }
}

/*
 * Fetches the merchant's settings with a "GetMerchantInfoRq" request. The PaymentMethodsResponse
 * it receives, once passed to setMerchantInfoResponse, supplies payment methods, card account type
 * settings and shipping status. Available payment options are filtered against the delivery type
 * held by ShippingManager, so the result depends on when it is asked for. resetInstance drops the
 * stored response.
 */
package com.selvetor.android.fawryplugin.managers;

import android.app.Activity;

import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.models.BillAccount;
import com.selvetor.android.fawryplugin.models.BillRequest;
import com.selvetor.android.fawryplugin.models.CardTypes;
import com.selvetor.android.fawryplugin.models.DeliveryType;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.models.PaymentMethodsResponse;
import com.selvetor.android.fawryplugin.network.PaymentResultHandler;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.listeners.Bindable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MerchantInfoManager {

    private static MerchantInfoManager mInstance;
    private PaymentMethodsResponse merchantInfoResponse;
    private BillAccount cachedMerchantInfo;


    public static MerchantInfoManager getInstance() {
        if (mInstance == null) {
            mInstance = new MerchantInfoManager();
        }
        return mInstance;
    }

    public static void resetInstance() {
        mInstance = null;
    }


    /**
     * Binds the held BillAccount directly when there is one. Otherwise it sends a request whose
     * reply reaches the Bindable through PaymentResultHandler.
     */
    public void loadMerchantInfo(Activity activity, Bindable bindable) {

        if (cachedMerchantInfo == null) {
            requestMerchantInfo(activity, bindable);
        } else {
            bindable.bindValue(cachedMerchantInfo);
        }
    }

    private void requestMerchantInfo(final Activity activity, final Bindable bindable) {
        BillRequest request = buildMerchantInfoRequest();
        DialogUtils.showProgress(activity);
        // The reply is parsed as PaymentMethodsResponse. The retry action repeats the whole
        // request, including the progress dialog.
        ApiClient.getInstance().enqueueRequest(request, new PaymentResultHandler(bindable, activity, PaymentMethodsResponse.class, true, true) {

            @Override
            public Runnable getRetryAction() {
                return new Runnable() {
                    @Override
                    public void run() {
                        requestMerchantInfo(activity, bindable);
                    }
                };
            }
        });
    }

    /**
     * The request carries only the merchant id and the message code.
     */
    private BillRequest buildMerchantInfoRequest() {
        BillRequest request = new BillRequest(SdkSession.merchantId, "GetMerchantInfoRq");
        return request;
    }

    /**
     * getAvailableOptions, getMerchantSettings and isMandatory all read the value stored here.
     */
    public void setMerchantInfoResponse(PaymentMethodsResponse merchantInfoResponse) {
        this.merchantInfoResponse = merchantInfoResponse;
    }

    /**
     * Disabled and unavailable methods are removed from a copy of the response's list, so a
     * method left out for one delivery type is offered again for another. Returns null when no
     * response or no list has been set.
     */
    public List<PaymentMethod> getAvailableOptions() throws ApiException {
        if (merchantInfoResponse != null) {
            List<PaymentMethod> list = merchantInfoResponse.getPaymentMethods();
            if (list != null) {
                list = new ArrayList<>(list);
                Iterator<PaymentMethod> it = list.iterator();
                while (it.hasNext()) {
                    PaymentMethod option = it.next();
                    // Each option is checked for enabled first. isOptionAvailable then reads the
                    // current delivery type from ShippingManager for each option.
                    if (!option.isEnabled() || !isOptionAvailable(option)) {
                        it.remove();
                    }
                }
                return list;
            }
        }

        return null;
    }

    // Payment type 2 is not available when the delivery settings report violated COD fees
    private boolean isOptionAvailable(PaymentMethod option) {
        // Example: a delivery type whose isCodFeesViolated is true removes the option with type id
        // 2. A null delivery type keeps every option.
        DeliveryType mDeliveryType = ShippingManager.getInstance().getDeliveryType();

        if (mDeliveryType == null) {
            return true;
        }

        return !(mDeliveryType.isCodFeesViolated() && option.getTypeId() == 2);
    }

    /**
     * Returns null until a response has been set.
     */
    public CardTypes getMerchantSettings() {

        if (merchantInfoResponse != null) {
            return merchantInfoResponse.getAccTypesInfo();
        }
        return null;
    }

    /**
     * Requires a response with a non-null shipping status, since neither is checked. The
     * comparison with "Mandatory" is case-sensitive.
     */
    public boolean isMandatory() {
        return merchantInfoResponse.getShippingStatus().equals("Mandatory");
    }
}

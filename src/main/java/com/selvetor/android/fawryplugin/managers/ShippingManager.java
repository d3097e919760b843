/*
 * Keeps delivery state: governorate lookups, the chosen delivery type and the chosen courier. It
 * requests shipping fees for the current bill. The delivery type set here is read by
 * BillingManager for bill requests and by MerchantInfoManager to filter payment options. The
 * shipping fee request copies BillingManager's items and updates its order_amount fee as a side
 * effect. resetInstance drops all held state.
 */
package com.selvetor.android.fawryplugin.managers;

import android.app.Activity;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.models.BillData;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.BillRequest;
import com.selvetor.android.fawryplugin.models.BillRequestWithCustomer;
import com.selvetor.android.fawryplugin.models.CartItem;
import com.selvetor.android.fawryplugin.models.Courier;
import com.selvetor.android.fawryplugin.models.CouriersResponse;
import com.selvetor.android.fawryplugin.models.DeliveryType;
import com.selvetor.android.fawryplugin.models.GovernoratesResponse;
import com.selvetor.android.fawryplugin.network.PaymentResultHandler;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.listeners.Bindable;

import java.util.ArrayList;
import java.util.List;

public class ShippingManager {
    private static ShippingManager instance;
    private GovernoratesResponse cachedGovernorates;
    private DeliveryType deliveryType;
    private Courier courier;

    public static ShippingManager getInstance() {
        if (instance == null) {
            instance = new ShippingManager();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Binds the held governorates directly when present. Otherwise it sends a lookup request whose
     * result reaches the Bindable through the handler.
     */
    public void loadGovernorates(Activity activity, Bindable bindable) {
        if (cachedGovernorates == null) {
            requestGovLookup(activity, bindable);
        } else {
            bindable.bindValue(cachedGovernorates);
        }
    }

    private BillRequest buildGovLookupRequest() {
        return new BillRequest(SdkSession.merchantId, "GetGovLookupRq");
    }

    public void setCourier(Courier courier) {
        this.courier = courier;
    }

    /**
     * A change here affects the next bill request and the next getAvailableOptions call.
     */
    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Courier getCourier() {
        return courier;
    }

    /**
     * This method is public, so calling it directly always sends a request regardless of the held
     * governorates.
     */
    public void requestGovLookup(final Activity activity, final Bindable bindable) {
        DialogUtils.showProgress(activity);
        BillRequest request = buildGovLookupRequest();
        // The reply is parsed as GovernoratesResponse.
        ApiClient.getInstance().enqueueRequest(request, new PaymentResultHandler(bindable, activity, GovernoratesResponse.class, true) {
            @Override
            public Runnable getRetryAction() {
                return new Runnable() {
                    @Override
                    public void run() {
                        requestGovLookup(activity, bindable);
                    }
                };
            }
        });
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    /**
     * Shows a progress dialog and sends "GetShippingFeesRq". The reply is parsed as
     * CouriersResponse. The retry rebuilds the request, so it uses the current items and customer.
     */
    public void requestShippingFees(final Activity activity, final Bindable bindable) {
        DialogUtils.showProgress(activity);
        BillRequestWithCustomer request = buildShippingFeesRequest();
        ApiClient.getInstance().enqueueRequest(request, new PaymentResultHandler(bindable, activity, CouriersResponse.class, true, false) {

            @Override
            public Runnable getRetryAction() {
                return new Runnable() {
                    @Override
                    public void run() {
                        requestShippingFees(activity, bindable);
                    }
                };
            }
        });
    }

    private BillRequestWithCustomer buildShippingFeesRequest() {

        List<BillItem> items = new ArrayList<>();
        // BillingManager's items must already be set, because addAll needs a non-null list. The
        // copy keeps the request independent of later changes to that list.
        items.addAll(BillingManager.getInstance().getItems());

        BillData mBillData = new BillData(items);
        // The total BillData calculates is stored on it and also updates the order_amount fee in
        // BillingManager. On ApiException the total stays unset, the fee unchanged, and the
        // request is still sent.
        try {
            CartItem orderAmount = new CartItem(R.string.cost_order_amount, "order_amount", mBillData.calculateTotal());
            mBillData.setTotalAmount(orderAmount.getPrice());
            BillingManager.getInstance().updateOrderAmount(orderAmount);
        } catch (ApiException e) {
            e.printStackTrace();
        }

        // The customer may be null if none has been chosen, and it is passed through as is.
        BillRequestWithCustomer request = new BillRequestWithCustomer(SdkSession.merchantId,
                "GetShippingFeesRq", mBillData, SelectedPaymentHolder.getInstance().getCustomer());
        request.setSenderCode(SdkSession.merchantId);
        request.setReceiverCode("FAWRY");
        return request;
    }
}

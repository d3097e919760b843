/*
 * Holds the checkout state for one payment: bill items, chosen payment option, card details, 3-D
 * Secure params and a fee list. It builds bill requests from that state and sends them through
 * ApiClient. The fee list holds entries keyed by description strings ("fixed_fees",
 * "order_amount", "shipping_fees", "cod_fees"). The find and update methods change an entry's
 * price in place, or append an entry when none matches. Customer and delivery type come from
 * SelectedPaymentHolder and ShippingManager when a request is built. resetInstance drops all this
 * state, so the next getInstance starts with only a zero fixed fee.
 */
package com.selvetor.android.fawryplugin.managers;

import android.app.Activity;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.models.BillData;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.BillRequest;
import com.selvetor.android.fawryplugin.models.BillUploadResponse;
import com.selvetor.android.fawryplugin.models.CardDetails;
import com.selvetor.android.fawryplugin.models.Cart;
import com.selvetor.android.fawryplugin.models.CartItem;
import com.selvetor.android.fawryplugin.models.MigsBillRequest;
import com.selvetor.android.fawryplugin.models.MigsResponse;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.models.PmtInfoResponse;
import com.selvetor.android.fawryplugin.network.PaymentResultHandler;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.utils.ValidationUtils;
import com.selvetor.android.fawryplugin.views.listeners.Bindable;

import java.util.List;

public class BillingManager {
    /**
     * Set to null by resetInstance. The next getInstance call then creates a fresh object.
     */
    private static BillingManager instance;

    /**
     * Stays null unless setMigsParams is called. Only a non-null value reaches the request.
     */
    private String migsParams;
    private PaymentMethod paymentOption;
    private CardDetails cardDetails;
    private ValidationUtils.CardType cardType;
    private PmtInfoResponse paymentInfo;
    private BillUploadResponse uploadResult;
    private List<BillItem> items;
    private MigsResponse migsResponse;

    /*
            FIXED_FEES, SHIPPING_FEES, COD_FEES (in case of COD)

            order amount =sum of items price*quantity
    */
    private Cart feeList = new Cart();

    /**
     * The constructor is public, so an instance can exist apart from the singleton. Every instance
     * starts with one fixed_fees entry priced 0.0.
     */
    public BillingManager() {

        addFixedFee();
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }

        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Appends without checking for an existing entry. Reusing an existing entry is done through
     * getOrCreateFixedFee.
     */
    public CartItem addFixedFee() {

        CartItem item = new CartItem(R.string.cost_fixed_fees, "fixed_fees", 0.0);
        addFee(item);
        return item;
    }

    /**
     * The loop has no break, so when several fixed_fees entries exist the last one is returned. A
     * new entry is added only when none matches.
     */
    public CartItem getOrCreateFixedFee() {
        CartItem fixedFees = null;

        if (feeList != null && feeList.getItems() != null) {
            for (CartItem item : feeList.getItems()) {
                // Descriptions are compared with equals on the item's value, so every fee entry
                // needs a non-null description.
                if (item.getDescription().equals("fixed_fees")) {
                    fixedFees = item;
                }
            }
        }

        return fixedFees != null ? fixedFees : addFixedFee();
    }


    /**
     * messageCode names the operation, e.g. "BillUploadRq". Payment option, session fields, delivery
     * settings and selected customer are read at call time, so they must be set before the request
     * is built.
     */
    private BillRequest buildBillRequest(String messageCode) {
        MigsBillRequest request = new MigsBillRequest(SdkSession.merchantId, messageCode);

        BillData mBillData = new BillData(items);
        // The payment option is read from the singleton, not from this object. The two are the
        // same only when called on the singleton.
        mBillData.setPaymentMethod(BillingManager.getInstance().getPaymentOption());
        mBillData.setMerchantRefNum(SdkSession.merchantRefNum);
        mBillData.setCurrencyCode("EGP");
        // If calculateTotal throws, the exception is only printed and the request is still built,
        // with no total amount set.
        try {
            mBillData.setTotalAmount(mBillData.calculateTotal());
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // Null when no card details were set, for example for a non-card payment option.
        mBillData.setWalletAccount(cardDetails);
        // MIGS params are set only when a 3-D Secure result was given.
        if (migsParams != null) {
            request.setMigsParams(migsParams);

        }
        request.setSenderCode(SdkSession.merchantId);
        request.setReceiverCode("FAWRY");
        // Delivery type and customer are read at build time, so shipping and customer selection
        // must happen before this request.
        mBillData.setDeliveryType(ShippingManager.getInstance().getDeliveryType());
        request.setBillData(mBillData);
        request.setCustomerData(SelectedPaymentHolder.getInstance().getCustomer());

        return request;
    }

    /**
     * An existing "cod_fees" entry keeps its place and only takes the new price, so the fee list
     * holds one at most; the entry is added only when none exists.
     */
    public void addCodFee(int value) {
        CartItem codFee = findCodFee();
        if (codFee != null) {
            codFee.setPrice(value);
        } else {
            addFee(new CartItem(R.string.cost_cod, "cod_fees", value));
        }
    }

    /**
     * Shows a progress dialog and sends "BillUploadRq". The reply is parsed as BillUploadResponse.
     * The retry action rebuilds the request from the current state, so changes made between
     * attempts are sent.
     */
    public void requestBillUpload(final Activity activity, final Bindable listener) {
        DialogUtils.showProgress(activity);
        BillRequest request = buildBillRequest("BillUploadRq");

        ApiClient.getInstance().enqueueRequest(request, new PaymentResultHandler(listener, activity, BillUploadResponse.class, true) {
            @Override
            public Runnable getRetryAction() {
                return new Runnable() {
                    @Override
                    public void run() {
                        requestBillUpload(activity, listener);
                    }
                };
            }
        });
    }

    public void setMigsResponse(MigsResponse migsResponse) {
        this.migsResponse = migsResponse;
    }

    public void setPaymentOption(PaymentMethod paymentOption) {
        this.paymentOption = paymentOption;
    }

    public void setCardDetails(CardDetails cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setPaymentInfo(PmtInfoResponse paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setUploadResult(BillUploadResponse uploadResult) {
        this.uploadResult = uploadResult;
    }

    public void setCardType(ValidationUtils.CardType cardType) {
        this.cardType = cardType;
    }

    public void setMigsParams(String migsParams) {
        this.migsParams = migsParams;
    }

    /**
     * Setting the items immediately recomputes the order_amount fee from them.
     */
    public void setItems(List<BillItem> items) {
        this.items = items;
        recalculateOrderAmount();
    }

    public ValidationUtils.CardType getCardType() {
        return cardType;
    }

    /**
     * Appends with no duplicate check. The update and addCodFee methods search first to keep one
     * entry per description.
     */
    public void addFee(CartItem item) {
        feeList.getItems().add(item);
    }

    /**
     * Same flow as requestBillUpload, but with message code "AnonymousPay" and the reply parsed as
     * PmtInfoResponse.
     */
    public void requestAnonymousPay(final Activity activity, final Bindable listener) {

        DialogUtils.showProgress(activity);
        BillRequest request = buildBillRequest("AnonymousPay");

        ApiClient.getInstance().enqueueRequest(request, new PaymentResultHandler(listener, activity, PmtInfoResponse.class, true, false) {
            @Override
            public Runnable getRetryAction() {
                return new Runnable() {
                    @Override
                    public void run() {
                        requestAnonymousPay(activity, listener);
                    }
                };
            }
        });
    }

    /**
     * Only the price is copied onto an existing entry. When none exists, the given object itself
     * is stored, so it needs the "order_amount" description to be found later. Example: the first
     * call with 150 appends the entry, and a later call with 200 changes that entry to 200.
     */
    public void updateOrderAmount(CartItem item) {
        CartItem orderAmount = findOrderAmountFee();

        if (orderAmount != null) {
            orderAmount.setPrice(item.getPrice());
        } else {
            addFee(item);
        }
    }

    public MigsResponse getMigsResponse() {
        return migsResponse;
    }

    /**
     * Sends "MigsRequest" and parses the reply as MigsResponse. Its retry also rebuilds the
     * request from the current state.
     */
    public void requestMigs(final Activity activity, final Bindable listener) {

        DialogUtils.showProgress(activity);
        BillRequest request = buildBillRequest("MigsRequest");

        ApiClient.getInstance().enqueueRequest(request,
                new PaymentResultHandler(listener, activity, MigsResponse.class, true, false) {
                    @Override
                    public Runnable getRetryAction() {
                        return new Runnable() {
                            @Override
                            public void run() {
                                requestMigs(activity, listener);
                            }
                        };
                    }
                });
    }

    /**
     * The lookup is by description "shipping_fees", so a newly added item must carry that
     * description for later calls to update it instead of appending another.
     */
    public void updateShippingFees(CartItem item) {
        CartItem shippingFees = findShippingFee();

        if (shippingFees != null) {
            shippingFees.setPrice(item.getPrice());
        } else {
            addFee(item);
        }
    }

    public PmtInfoResponse getPaymentInfo() {
        return paymentInfo;
    }

    public BillUploadResponse getUploadResult() {
        return uploadResult;
    }

    public PaymentMethod getPaymentOption() {
        return paymentOption;
    }

    public List<BillItem> getItems() {
        return items;
    }

    public Cart getFeeList() {
        return feeList;
    }

    /**
     * Sets the price to zero but keeps the entry, so a later addCodFee reuses it rather than
     * adding a second one.
     */
    public void clearCodFee() {

        CartItem item = findCodFee();
        if (item != null) {
            item.setPrice(0.0);
        }
    }

    /**
     * Returns the first cod_fees entry, or null when there is none.
     */
    public CartItem findCodFee() {

        CartItem codFees = null;

        if (feeList != null && feeList.getItems() != null) {
            for (CartItem item : feeList.getItems()) {
                if (item.getDescription().equals("cod_fees")) {
                    codFees = item;
                    break;
                }
            }
        }

        return codFees;
    }

    /**
     * The total is the sum of price times quantity, each converted with Double.valueOf. Example:
     * items (50, 2) and (25, 1) give 125.0. A null or empty list gives 0.0, which is still written
     * to the order_amount fee.
     */
    public void recalculateOrderAmount() {

        double sum = 0;
        if (items != null) {
            for (BillItem item : items) {
                sum += Double.valueOf(item.getPrice()) * Double.valueOf(item.getQuantity());
            }
        }

        updateOrderAmount(new CartItem(R.string.cost_order_amount, "order_amount", sum));
    }

    /**
     * Returns the first order_amount entry, or null when there is none.
     */
    public CartItem findOrderAmountFee() {

        CartItem orderAmount = null;

        if (feeList != null && feeList.getItems() != null) {
            for (CartItem item : feeList.getItems()) {
                if (item.getDescription().equals("order_amount")) {
                    orderAmount = item;
                    break;
                }
            }
        }

        return orderAmount;
    }

    /**
     * Returns the first shipping_fees entry, or null when there is none.
     */
    public CartItem findShippingFee() {

        CartItem shippingFees = null;

        if (feeList != null && feeList.getItems() != null) {
            for (CartItem item : feeList.getItems()) {
                if (item.getDescription().equals("shipping_fees")) {
                    shippingFees = item;
                    break;
                }
            }
        }

        return shippingFees;
    }

}

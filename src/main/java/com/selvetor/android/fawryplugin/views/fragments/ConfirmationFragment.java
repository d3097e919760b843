/*
 * Shows the last checkout step. It displays the receiver, address, courier and payment method read
 * from the shared manager singletons, with a nested cost table below them and a confirm button
 * that runs the payment. Payment type 1 goes through card-brand checks and then either a MIGS
 * request followed by 3DS authentication in the host activity, or a direct anonymous pay. Any
 * other type uploads a bill. Each path that ends on the receipt first stores its response in
 * BillingManager. onViewCreated must assign rootView before bindStepper runs, since all binding
 * code reads that field.
 */
package com.selvetor.android.fawryplugin.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.managers.BillingManager;
import com.selvetor.android.fawryplugin.managers.MerchantInfoManager;
import com.selvetor.android.fawryplugin.managers.SelectedPaymentHolder;
import com.selvetor.android.fawryplugin.managers.ShippingManager;
import com.selvetor.android.fawryplugin.models.BillUploadResponse;
import com.selvetor.android.fawryplugin.models.Customer;
import com.selvetor.android.fawryplugin.models.MigsResponse;
import com.selvetor.android.fawryplugin.models.PmtInfoResponse;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.utils.FawryLogger;
import com.selvetor.android.fawryplugin.utils.ValidationUtils;
import com.selvetor.android.fawryplugin.views.activities.FawryPaymentActivity;
import com.selvetor.android.fawryplugin.views.listeners.Bindable;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;

public class ConfirmationFragment extends StepperFragment {
    private FawryPluginCustomButton confirmButton;
    private View rootView;
    private FawryPluginCustomTextView courierValueView;
    private FawryPluginCustomTextView receiverValueView;
    private FawryPluginCustomTextView addressValueView;
    private FawryPluginCustomTextView paymentMethodValueView;
    /**
     * Row containers found next to their value views; bindCourier and bindAddress switch the
     * courier, receiver and address rows between VISIBLE and GONE.
     */
    private View courierRow;
    private View receiverRow;
    private View addressRow;
    private View paymentMethodRow;

    /**
     * Called only for RESULT_OK, and data must be non-null. The 3DS_AUTHENTICATION extra is stored
     * as the MIGS parameters before the anonymous pay request is issued.
     */
    private void handle3dsResult(Intent data) {
        String migsParams = data.getStringExtra("3DS_AUTHENTICATION");
        BillingManager.getInstance().setMigsParams(migsParams);
        BillingManager.getInstance().requestAnonymousPay(getActivity(), new Bindable() {
            @Override
            public void bindError(ApiException exception) {
                // A failed pay request is only logged; nothing navigates, so the screen stays on
                // confirmation.
                FawryLogger.logPaymentError(exception);
            }

            @Override
            public void bindValue(Object value) {
                // This PmtInfoResponse is the payment's answer, so it is stored and the receipt
                // shown without a second pay request.
                BillingManager.getInstance().setPaymentInfo((PmtInfoResponse) value);
                showReceipt();
                FawryLogger.logMessage(value.toString());
            }
        });

    }

    private void addCostFragment() {
        // Embeds a new CostFragment as a child of this fragment in the total_payments_card_view
        // container, once per onViewCreated and after the rows are bound.
        DialogUtils.addChildFragment(this, R.id.total_payments_card_view, new CostFragment(), false, "cost_fragment_tag");
    }

    private void confirmPayment() {
        // Payment type 1 goes through the card checks
        if (BillingManager.getInstance().getPaymentOption().getTypeId() == 1) {
            checkCardAndPay();
        } else {
            // Every other type id uploads a bill instead of charging a card and reaches the
            // receipt once the upload result is stored.
            uploadBill();
        }
    }

    private void uploadBill() {
        BillingManager.getInstance().requestBillUpload(getActivity(), new Bindable() {
            // On an upload error nothing is stored or shown, so the user stays on this step and
            // can press confirm again.
            @Override
            public void bindError(ApiException exception) {

            }

            @Override
            public void bindValue(Object value) {
                BillingManager.getInstance().setUploadResult((BillUploadResponse) value);
                showReceipt();
            }
        });
    }

    private void checkCardAndPay() {
        // Repeats the type check, so this method acts only for type 1 whoever calls it. Trace:
        // VISA with isVisa true, or MASTER_CARD with isMasterCard true, goes to
        // processCardPayment. VISA or MASTER_CARD whose brand is disabled falls through to
        // storePaymentAndShowReceipt. Any other card type returns with no request at all.
        if (BillingManager.getInstance().getPaymentOption().getTypeId() == 1) {
            if (getCardType() == ValidationUtils.CardType.VISA) {
                if (MerchantInfoManager.getInstance().getMerchantSettings().isVisa()) {
                    processCardPayment();
                    return;
                }
            } else {
                if (getCardType() != ValidationUtils.CardType.MASTER_CARD) {
                    return;
                }
                if (MerchantInfoManager.getInstance().getMerchantSettings().isMasterCard()) {
                    processCardPayment();
                    return;
                }
            }
            storePaymentAndShowReceipt();
        }
    }

    private void processCardPayment() {
        // On success, stores the MIGS response and asks the host to start authentication; the host
        // must be a FawryPaymentActivity or the cast throws. No receipt is shown here; payment
        // goes on only when onActivityResult later gets RESULT_OK.
        BillingManager.getInstance().requestMigs(getActivity(), new Bindable() {
            @Override
            public void bindError(ApiException exception) {

            }

            @Override
            public void bindValue(Object value) {
                MigsResponse migsResponse = (MigsResponse) value;
                BillingManager.getInstance().setMigsResponse(migsResponse);
                ((FawryPaymentActivity) getActivity()).startMigsAuthentication();
            }
        });
    }

    private void showReceipt() {
        // Puts a new ReceiptFragment in place of the current step; the host must be an
        // AppCompatActivity for the cast.
        DialogUtils.showFragmentWithTag((AppCompatActivity) getActivity(), new ReceiptFragment(), false, true, "RECEIPT_FRAGMENT_TAG");
    }

    private void storePaymentAndShowReceipt() {
        // Pays without the 3DS step; checkCardAndPay reaches it when the card's brand is not
        // enabled in the merchant settings.
        BillingManager.getInstance().requestAnonymousPay(getActivity(), new Bindable() {
            @Override
            public void bindError(ApiException exception) {

            }

            @Override
            public void bindValue(Object value) {
                BillingManager.getInstance().setPaymentInfo((PmtInfoResponse) value);
                showReceipt();
            }
        });
    }

    private ValidationUtils.CardType getCardType() {
        return BillingManager.getInstance().getCardType();
    }

    private void onPaymentCancelled() {
    }

    private void bindPaymentMethod() {
        paymentMethodValueView = rootView.findViewById(R.id.payment_method_value_text_view);
        // Assumes a payment option was chosen on an earlier step; a null option throws here.
        paymentMethodValueView.setText(BillingManager.getInstance().getPaymentOption().getName());
        paymentMethodRow = rootView.findViewById(R.id.payment_method_row);
    }

    private void bindCourier() {
        courierValueView = rootView.findViewById(R.id.courier_value_text_view);
        courierRow = rootView.findViewById(R.id.courier_row);

        // The courier row shows only when a delivery type is chosen. A courier is then assumed to be
        // non-null.
        if (ShippingManager.getInstance().getDeliveryType() != null) {
            courierValueView.setText(ShippingManager.getInstance().getCourier().getName()
                    + " - " + ShippingManager.getInstance().getDeliveryType().getName());
            courierRow.setVisibility(View.VISIBLE);
        } else {
            courierRow.setVisibility(View.GONE);
        }
    }

    private void bindAddress() {
        addressValueView = rootView.findViewById(R.id.address_value_text_view);
        receiverValueView = rootView.findViewById(R.id.receiver_value_text_view);
        receiverRow = rootView.findViewById(R.id.receiver_row);
        addressRow = rootView.findViewById(R.id.address_row);
        // CustomerDataFragment stores the customer before moving on, so it is read without a null
        // check. Only the selected address may be missing, and then both the receiver and address
        // rows are hidden.
        Customer customer = SelectedPaymentHolder.getInstance().getCustomer();
        if (customer.getSelectedAddress() != null) {
            receiverValueView.setText(customer.getSelectedAddress().getReceiverName());
            addressValueView.setText(customer.getSelectedAddress().getAddress());
            addressRow.setVisibility(View.VISIBLE);
            receiverRow.setVisibility(View.VISIBLE);
        } else {
            addressRow.setVisibility(View.GONE);
            receiverRow.setVisibility(View.GONE);
        }
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.confirmation_screen_title);
    }

    @Override
    public void bindStepper(View rootView) {
        // Passes the field, not the parameter, so rootView must already be set; onViewCreated
        // assigns it first.
        super.bindStepper(this.rootView);
        confirmButton = this.rootView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPayment();
            }
        });
        // The three bind calls share no data; each reads its own manager and toggles only its own
        // rows.
        bindAddress();
        bindCourier();
        bindPaymentMethod();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, a cancelled authentication included, goes to
        // onPaymentCancelled, and no pay request is made.
        if (resultCode == Activity.RESULT_OK) {
            handle3dsResult(data);
        } else {
            onPaymentCancelled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindStepper, which reads this field. addCostFragment runs last, after
        // the stepper and rows are bound.
        rootView = view;
        bindStepper(view);
        addCostFragment();
    }


}

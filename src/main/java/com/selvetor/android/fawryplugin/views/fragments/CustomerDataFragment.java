/*
 * Collects the customer's e-mail and phone number on the first checkout step. Once both pass
 * validation, it stores a Customer in SelectedPaymentHolder and moves on. When MerchantInfoManager
 * reports isMandatory, the next step is ShippingFragment. Otherwise the order amount is computed
 * from the billing items at once and PaymentFragment2 is shown. onViewCreated must set rootView
 * before bindStepper, because the setup reads that field.
 */
package com.selvetor.android.fawryplugin.views.fragments;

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
import com.selvetor.android.fawryplugin.models.BillData;
import com.selvetor.android.fawryplugin.models.BillItem;
import com.selvetor.android.fawryplugin.models.CartItem;
import com.selvetor.android.fawryplugin.models.Customer;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.utils.ValidationUtils;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomEditText;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomerDataFragment extends StepperFragment {
    private View rootView;
    private FawryPluginCustomTextInputLayout emailLayout;
    private FawryPluginCustomTextInputLayout phoneLayout;
    private FawryPluginCustomButton continueButton;
    private FawryPluginCustomEditText emailEdit;
    private FawryPluginCustomEditText phoneEdit;


    private void setupViews() {
        emailLayout = rootView.findViewById(R.id.email_text_input_layout);
        emailEdit = rootView.findViewById(R.id.email_edit_text);
        phoneLayout = rootView.findViewById(R.id.phone_text_input_layout);
        phoneEdit = rootView.findViewById(R.id.phone_edit_text);
        continueButton = rootView.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every press, whether the input is valid or not.
                DialogUtils.hideKeyboard(getActivity(), continueButton);
                if (validateInput()) {
                    // Both values are trimmed the same way validateInput trimmed them, so the
                    // stored customer matches what was checked.
                    Customer customer = new Customer(emailEdit.getText().toString().trim()
                            , phoneEdit.getText().toString().trim());
                    SelectedPaymentHolder.getInstance().setCustomer(customer);

                    StepperFragment fragment;
                    String tag;
                    if (MerchantInfoManager.getInstance().isMandatory()) {
                        fragment = new ShippingFragment();
                        tag = "shipping_fragment_tag";
                    } else {
                        // Only the path without shipping sets the order amount here; the shipping
                        // path goes to ShippingFragment without it.
                        calculateOrderAmount();
                        fragment = new PaymentFragment2();
                        tag = "payment_fragment_tag";
                    }
                    DialogUtils.showFragmentWithTag((AppCompatActivity) getActivity(), fragment, false, true, tag);
                }
            }
        });

    }

    private void calculateOrderAmount() {
        // Copies the billing items into a new list for BillData, whose calculateTotal gives the
        // order amount.
        List<BillItem> billItems= new ArrayList<>();
        billItems.addAll(BillingManager.getInstance().getItems());
        BillData dataList = new BillData(billItems);
        try {
            BillingManager.getInstance().updateOrderAmount(
                    new CartItem(R.string.cost_order_amount, "order_amount"
                            , dataList.calculateTotal()));
        } catch (ApiException exception) {
            // An ApiException from updateOrderAmount is only printed; the caller still shows the
            // payment step.
            exception.printStackTrace();
        }
    }

    private boolean validateInput() {
        boolean isValid = true;

        String emailString = emailEdit.getText().toString().trim();
        String phoneString = phoneEdit.getText().toString().trim();
        int errorString;
        FawryPluginCustomTextInputLayout errroLayout;
        if (emailString.isEmpty() || !emailString.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            isValid = false;
            errorString = R.string.mail_validation_error_message;
            errroLayout = emailLayout;
        } else if (!ValidationUtils.isValidPhoneNumber(phoneString)) {
            isValid = false;
            errorString = R.string.mobile_number_validation_error_message;
            errroLayout = phoneLayout;
        } else {
            // Returning early skips showInputError when both fields are valid.
            return true;
        }
        DialogUtils.showInputError(errroLayout, getString(errorString));
        return isValid;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.customer_data_stepper_header);
    }

    @Override
    public void bindStepper(View rootView) {
        // Uses the field, not the parameter; setupViews reads rootView as well.
        super.bindStepper(this.rootView);
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        bindStepper(rootView);
    }
}

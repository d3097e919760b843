/*
 * Shows the final receipt step: a message chosen by payment method type, an order number, and a
 * cost breakdown read from BillingManager. bindStepper binds the views and then fills them through
 * updateCosts. BillingManager must therefore already hold a payment option and, depending on its
 * type, an upload result or payment info. Leaving the step runs getExitAction, which packs the
 * outcome into a result intent, logs it through SdkSession.messageSink and finishes the activity.
 */
package com.selvetor.android.fawryplugin.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.managers.BillingManager;
import com.selvetor.android.fawryplugin.models.BillUploadResponse;
import com.selvetor.android.fawryplugin.models.CartItem;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.models.PmtInfoResponse;
import com.selvetor.android.fawryplugin.utils.DateUtils;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;

public class ReceiptFragment extends StepperFragment
{
    /* View objects*/
    private View rootView;
    private View orderAmountRow;
    private View shippingCostRow;
    private View payAtDeliveryRow;
    private View fixedFeesRow;

    private FawryPluginCustomTextView orderAmountText;
    private FawryPluginCustomTextView shippingCostText;
    private FawryPluginCustomTextView fixedFeesText;
    private FawryPluginCustomTextView payAtDeliveryText;
    private FawryPluginCustomTextView totalCostText;
    private FawryPluginCustomTextView receiptMessageText;
    private CardView orderNumberCard;
    private FawryPluginCustomTextView orderNumberText;


    private void bindCostViews()
    {
        orderAmountRow = rootView.findViewById(R.id.order_amount_row);
        orderAmountText = (FawryPluginCustomTextView)rootView.findViewById(R.id.order_amount_value_text_view);
        shippingCostRow = rootView.findViewById(R.id.shipping_cost_row);
        shippingCostText = (FawryPluginCustomTextView)rootView.findViewById(R.id.shipping_cost_value_text_view);
        fixedFeesRow = rootView.findViewById(R.id.fixed_fees_row);
        fixedFeesText = (FawryPluginCustomTextView)rootView.findViewById(R.id.fixed_fees_value_text_view);
        payAtDeliveryRow = rootView.findViewById(R.id.pay_at_delivery_fees_row);
        payAtDeliveryText = (FawryPluginCustomTextView)rootView.findViewById(R.id.pay_at_delivery_value_text_view);
        totalCostText = (FawryPluginCustomTextView)rootView.findViewById(R.id.cost_value_text_view);
    }

    private void bindOrderNumberViews()
    {
        orderNumberCard = (CardView)rootView.findViewById(R.id.fawry_order_number_card_view);
        orderNumberText = (FawryPluginCustomTextView)rootView.findViewById(R.id.order_number_value_text_view);
    }

    private void bindReceiptMessage()
    {
        receiptMessageText = (FawryPluginCustomTextView)rootView.findViewById(R.id.receipt_user_message_text_view);
        PaymentMethod method = BillingManager.getInstance().getPaymentOption();
        // Type 2 shows the cash-on-delivery message, type 0 the Fawry message with the bill's
        // formatted expiry date inserted, and type 1 the card message. Any other type leaves the
        // text as the layout set it.
        if(method.getTypeId() == 2)
            receiptMessageText.setText(getString(R.string.pay_at_delivery_receipt_message));
        else if(method.getTypeId() == 0)
        {
            String dateStr = DateUtils.formatDate(BillingManager.getInstance().getUploadResult().getBillUploadInfo().getBillInfo().getExpiryDate());
            String expiryMessage = String.format(getResources().getString(R.string.pay_with_fawry_receipt_message),dateStr);
            // The message is parsed as HTML, and LinkMovementMethod makes any links in it
            // tappable.
            receiptMessageText.setText(Html.fromHtml(expiryMessage));
            receiptMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else if(method.getTypeId() == 1)
            receiptMessageText.setText(getString(R.string.pay_using_cc_receipt_message));
    }

    private void bindOrderNumber()
    {
        String orderNum = null;
        // Non-card payments take the number from the uploaded bill's billing account, while card
        // payments use the customer reference number from the payment info. A null number hides
        // the whole order number card.
        if(BillingManager.getInstance().getPaymentOption().getTypeId() != 1) //not credit card
            orderNum = BillingManager.getInstance().getUploadResult().getBillUploadInfo().getBillInfo().getBillingAccount();
        else orderNum = BillingManager.getInstance().getPaymentInfo().getPmtInfo().getCustomerProperties().getCustRefNum();
        if(orderNum != null)
            orderNumberText.setText(orderNum);
        else orderNumberCard.setVisibility(View.GONE);
    }

    private void updateCosts()
    {
        bindReceiptMessage();
        bindOrderNumber();
        // Each amount defaults to 0 when its cart item is missing, so a missing item adds nothing
        // to the total.
        double codFee = 0;
        if(BillingManager.getInstance().findCodFee() != null)
            codFee = BillingManager.getInstance().findCodFee().getPrice();
        double shippingCost, charge, fixed;
        shippingCost = charge = fixed = 0;
        CartItem item = BillingManager.getInstance().findShippingFee(),
            amountCharge = BillingManager.getInstance().findOrderAmountFee(),
            fixedFee = BillingManager.getInstance().getOrCreateFixedFee();
        if(item!= null) shippingCost = BillingManager.getInstance().findShippingFee().getPrice();
        if(amountCharge != null) charge = BillingManager.getInstance().findOrderAmountFee().getPrice();
        if(fixedFee != null) fixed = fixedFee.getPrice();

        // For example, an order amount of 100, shipping of 20, a fixed fee of 5 and no COD fee
        // give 125.0. Doubles print with a decimal, so this shows as "125.0 EGP".
        double total = codFee + shippingCost + charge + fixed;
        // The order amount row is never hidden, so it shows even when the amount is 0.
        orderAmountText.setText(charge + " EGP");
        //hide zero charges
        if(shippingCost != 0) shippingCostText.setText(shippingCost + " EGP");
        else shippingCostRow.setVisibility(View.GONE);
        if(fixed != 0)fixedFeesText.setText(fixed + " EGP");
        else fixedFeesRow.setVisibility(View.GONE);
        if(codFee != 0) payAtDeliveryText.setText(codFee + " EGP");
        else payAtDeliveryRow.setVisibility(View.GONE);
        totalCostText.setText(total + " EGP");
    }

    /* ------------ lifecycle ------------ */
    @Override
    public void bindStepper(View view)
    {
        // The views must be bound before updateCosts writes into them.
        super.bindStepper(view);
        bindCostViews();
        bindOrderNumberViews();
        updateCosts();
    }

    /* ------------ Getters ---------------*/
    @Override
    public boolean showBackIcon()
    {
        return false;
    }

    @Override
    public boolean isProgressVisible()
    {
        return false;
    }

    @Override
    public String getCancelButtonText()
    {
        return getString(R.string.app_bar_close_button);
    }

    @Override
    public Runnable getExitAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                Intent resultIntent = new Intent();

                String transactionId = null;
                // Card payments never assign expiryDate, so a successful card result carries -1
                // for it.
                int statusCode = -1;
                String messageCode = null;
                long expiryDate = -1;
                if(BillingManager.getInstance().getPaymentOption().getTypeId()!=1)
                {
                    BillUploadResponse response = BillingManager.getInstance().getUploadResult();
                    transactionId = response.getBillUploadInfo().getBillInfo().getBillingAccount();
                    statusCode = response.getStatusCode();
                    messageCode = response.getMessageCode();
                    expiryDate = response.getBillUploadInfo().getBillInfo().getExpiryDate();
                }
                else
                {
                    PmtInfoResponse response = BillingManager.getInstance().getPaymentInfo();
                    transactionId = response.getPmtInfo().getBillingAccount();
                    statusCode = response.getStatusCode();
                    messageCode = response.getMessageCode();
                }
                // Only status 200 counts as success, and then the intent carries 200, the
                // transaction id and the expiry. Any other status sends 199 with the message code.
                if(statusCode == 200)
                {
                    resultIntent.putExtra("request_result", 200);
                    resultIntent.putExtra("trx_id", transactionId);
                    resultIntent.putExtra("expiry_date_key", expiryDate);
                    SdkSession.messageSink.logMessageWithData(transactionId, SdkSession.callerData);
                }
                else
                {
                    resultIntent.putExtra("request_result", 199);
                    resultIntent.putExtra("error_message", messageCode);
                    SdkSession.messageSink.logMessage(messageCode);
                }
                // custom_param from the launching intent is passed back in both the success and
                // the failure case.
                resultIntent.putExtra("custom_param",
                    getActivity().getIntent().getSerializableExtra("custom_param"));
                // RESULT_OK is set for failures too, so the caller must read request_result to
                // tell the outcomes apart.
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        };
    }

    /* --------- lifecycle ----- */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_receipt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // bindStepper runs after rootView is assigned, since every view lookup goes through
        // rootView.
        bindStepper(rootView);
    }
}

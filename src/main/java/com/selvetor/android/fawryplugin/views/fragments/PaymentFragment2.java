/*
 * Runs the payment step of a checkout stepper. The user picks a payment method from a chooser
 * dialog and, for card payments, types a card number, expiry and CVV. A pick flows through accept,
 * selectPaymentMethod and updateState, which write the method's fixed fee and any cash-on-delivery
 * fee into the shared BillingManager singleton and then call update on the host activity. The
 * continue button validates the input, stores or clears the card details, records the method and
 * shows the confirmation fragment. Views are bound from onViewCreated through bindStepper, and
 * onDestroy clears the stored option and migs params and zeroes the fixed fee.
 */
package com.selvetor.android.fawryplugin.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.managers.BillingManager;
import com.selvetor.android.fawryplugin.managers.MerchantInfoManager;
import com.selvetor.android.fawryplugin.managers.ShippingManager;
import com.selvetor.android.fawryplugin.models.CardDetails;
import com.selvetor.android.fawryplugin.models.CartItem;
import com.selvetor.android.fawryplugin.models.DeliveryType;
import com.selvetor.android.fawryplugin.models.PaymentMethod;
import com.selvetor.android.fawryplugin.utils.CardNumberWatcher;
import com.selvetor.android.fawryplugin.utils.CardPrefixWatcher;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.utils.ExpiryDateWatcher;
import com.selvetor.android.fawryplugin.utils.FawryLogger;
import com.selvetor.android.fawryplugin.utils.ValidationUtils;
import com.selvetor.android.fawryplugin.views.chooser.ChooserDialog;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomEditText;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;
import com.selvetor.android.fawryplugin.views.listeners.Cancellable;
import com.selvetor.android.fawryplugin.views.listeners.Clearable;
import com.selvetor.android.fawryplugin.views.listeners.DataSource;
import com.selvetor.android.fawryplugin.views.listeners.Dismissable;
import com.selvetor.android.fawryplugin.views.listeners.Refreshable;
import com.selvetor.android.fawryplugin.views.listeners.Resettable;
import com.selvetor.android.fawryplugin.views.listeners.Selectable;
import com.selvetor.android.fawryplugin.views.listeners.Updatable;
import com.selvetor.android.fawryplugin.views.listeners.ValueConsumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The fragment is handed to the chooser dialog and to the card text watchers as their listener, so
 * their callbacks land in the notify and accept methods below.
 */
public class PaymentFragment2 extends StepperFragment implements
        ValueConsumer, Cancellable, Selectable,
        Dismissable, Resettable, Clearable, Refreshable
{
    /**
     * This is set in onAttach only when the activity implements Updatable, and stays null
     * otherwise, which is why updateState checks it before calling update.
     */
    private Updatable host;
    /* ------------ UI Vars ----------- */
    private View rootView;
    private FawryPluginCustomButton continueButton;
    private FawryPluginCustomEditText cvvEdit;
    private FawryPluginCustomEditText cardNumberEdit;
    private FawryPluginCustomEditText expiryEdit;
    private FawryPluginCustomEditText paymentMethodEdit;
    private FawryPluginCustomTextInputLayout cvvLayout;
    private FawryPluginCustomTextInputLayout cardNumberLayout;
    private FawryPluginCustomTextInputLayout expiryLayout;
    private FawryPluginCustomTextInputLayout paymentMethodLayout;
    private ImageView cvvHelpIcon, cvvHelpImage;

    /* ----- Current Values-------- */
    private List<PaymentMethod> paymentMethods;
    private FawryPluginCustomTextView paymentMethodHint;
    private View hintContainer;
    /**
     * This stays null until the user picks a method. isInputValid handles that case, while
     * updateState and applyMethodFee assume it is set.
     */
    private PaymentMethod selectedMethod;
    private View cardDetailsView;
    /**
     * This is the exact digit count needed once spaces are removed. Numbers that are shorter or
     * longer both fail validateCardInputs.
     */
    private final int cardNumberLength = 16;

    /**
     * complete payment options and ui
     */
    private void updateState()
    {
        updatePaymentMethodHint();
        // Type ids 0, 1 and 2 have handlers. Any other id leaves the card fields as they were, but
        // the fee steps below still run.
        switch(selectedMethod.getTypeId()){
        case 0://fawry
            handleFawryPayment();
            break;
        case 1://credit card
            handleCardPayment();
            break;
        case 2://pay at delivery
            handleCashOnDeliveryPayment();
            break;
        default:
        }
        // applyMethodFee overwrites the fixed fee price rather than adding to it, so the repeated
        // calls from the handlers leave the same value. applyCodFee sets or clears the
        // COD fee for the method picked last.
        applyMethodFee();
        applyCodFee();
        if(host != null)
            host.update();
    }

    /**
     * show input error messages if invalid
     */
    private boolean isInputValid()
    {
        // When no method is chosen yet, the error is shown on the payment method field and the
        // card checks are skipped.
        if(selectedMethod == null)
        {
            DialogUtils.showInputError(paymentMethodLayout,
                    getString(R.string.select_payment_method));
            return false;
        }
        // Only card payments (type 1) need field checks. Every other method passes once it has
        // been chosen.
        if(selectedMethod.getTypeId() == 1)
            return validateCardInputs();
        return true;
    }

    private ValidationUtils.CardType getFinancialServiceType()
    {
        return BillingManager.getInstance().getCardType();
    }

    private boolean validateCardInputs()
    {
        // Spaces are removed from the card number and the slash from the expiry, so "1234 5678
        // 9012 3456" counts as 16 characters and "MM/yy" text becomes four.
        String cardNo = cardNumberEdit.getText().toString().replace(" ", "").trim();
        String cvv = cvvEdit.getText().toString() ;
        String expiry = expiryEdit.getText().toString().replace("/", "").trim();
        boolean cardNumberValid, cvvValid, expiryFormatValid, expiryMonthValid;
        cardNumberValid = cardNo != null && cardNo.length() == cardNumberLength;
        cvvValid = cvv != null && cvv.length() == 3;
        expiryFormatValid = expiry != null && expiry.length() == 4;
        // Because of short-circuiting, the two month digits are parsed only when exactly four
        // characters remain. They must give a value from 1 to 12, so "08" passes and "13" fails.
        expiryMonthValid = expiryFormatValid
                && Integer.valueOf(expiry.substring(0, 2)) > 0
                && Integer.valueOf(expiry.substring(0, 2)) < 13;
        FawryPluginCustomTextInputLayout view;
        int errorMessageResId;
        // Only one error is shown per press, checked in the order card number, expiry, CVV. After
        // spaces are removed the card number must have exactly 16 digits, and the stored card type
        // must not be UNDEFINED. notifyFinancialServiceTypeChanged() writes that type through setCardType.
        if(!(cardNumberValid && !(getFinancialServiceType() == ValidationUtils.CardType.UNDEFINED)))
        {
            view = cardNumberLayout;
            errorMessageResId = R.string.invalid_value_card_number;
        }
        else if(!expiryFormatValid || !expiryMonthValid||isCardExpired())
        {
            view = expiryLayout;
            errorMessageResId = R.string.invalid_value_card_exp_date;
        }
        else if(!cvvValid)
        {
            view = cvvLayout;
            errorMessageResId = R.string.invalid_value_card_cvc;
        }
        else return cardNumberValid && cvvValid && expiryFormatValid;
        DialogUtils.showInputError(view, getString(errorMessageResId));
        return false;
    }

    /**
     * SimpleDateFormat with "MM/yy" parses to midnight on the first day of that month, and that
     * instant is compared with the first day of the current month, so a card is valid through its
     * expiry month. Text that cannot be parsed returns false here, so expiryFormatValid alone
     * reports a bad format.
     */
    private boolean isCardExpired()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/yy");
        // Non-lenient parsing rejects a month such as 13 instead of rolling it over into the next
        // year.
        formatter.setLenient(false);
        String dateStr = expiryEdit.getText().toString();
        Date expiry = null, thisMonth = null;
        try
        {
            /* The dateFormat will ensure we have the correct format(only care about the prefix not whole date) */
            expiry = formatter.parse(dateStr);
            thisMonth = formatter.parse(formatter.format(new Date()));
        } catch (ParseException ex)
        {
            ex.printStackTrace();
            return false;
        }
        return expiry.before(thisMonth);
    }

    private void selectPaymentMethod(PaymentMethod method)
    {
        // Picking the method with the same label again is ignored, so fees and fields are not
        // reset. A cash-on-delivery method refused by isMethodSupported is dropped, and the
        // previous choice stays in place.
        if((selectedMethod == null || selectedMethod!= null && !selectedMethod.getLabel().equals(method.getLabel()))
                && isMethodSupported(method))
        {
            selectedMethod = method;
            paymentMethodEdit.setText(selectedMethod.getLabel());
            updateState();
        }
    }

    private void showPaymentMethodDialog(List<? extends DataSource> list, String title)
    {
        ChooserDialog dialog = (ChooserDialog) ChooserDialog.buildChooser(getActivity(), PaymentFragment2.this,
                title,
                0, list);
        // The dialog is shown only when the list has entries. A null or empty list shows a toast
        // instead.
        if(list == null || list.isEmpty())
            Toast.makeText(getActivity(), "error occurred", Toast.LENGTH_SHORT).show();
        else
            dialog.show();
    }

    private void setCardFieldsVisible(boolean visible)
    {
        if(visible)
            cardDetailsView.setVisibility(View.VISIBLE);
        else
        {
            // Hiding the card panel also clears its three fields, so switching away from card and
            // back again starts with empty inputs.
            cardDetailsView.setVisibility(View.GONE);
            cardNumberEdit.setText("");
            cvvEdit.setText("");
            expiryEdit.setText("");
        }
    }

    private boolean applyAmount(double amount)
    {
        // The method returns false when BillingManager hands back no fixed-fee item. Its callers
        // ignore this result.
        if(getFixedFee()!= null){
            getFixedFee().setPrice(amount);
            return true;
        }
        return false;
    }

    private void setFinancialServiceType(ValidationUtils.CardType cardType)
    {
        BillingManager.getInstance().setCardType(cardType);
    }

    private boolean isMethodSupported(PaymentMethod method)
    {
        DeliveryType delivery = ShippingManager.getInstance().getDeliveryType();
        // Only cash on delivery (type 2) can be refused, and only when a delivery type is set and
        // that type reports isCodFeesViolated.
        if(delivery != null && method.getTypeId() == 2 && delivery.isCodFeesViolated())
        {
            Toast.makeText(getActivity(), method.getName() + " isn't supported by the " + delivery.getName()
                , Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void submitCardDetails()
    {
        CardDetails cardDetails = new CardDetails();
        cardDetails.setAccountNumber(cardNumberEdit.getText().toString().trim().replace(" ",""));
        // Text in MM/yy form splits on '/' into the month at index 0 and the year at index 1. This
        // runs only after validateCardInputs has returned true.
        String[] dates = expiryEdit.getText().toString().trim().split(String.valueOf('/'));
        cardDetails.setExpiryMonth(dates[0]);
        cardDetails.setExpiryYear(dates[1]);
        cardDetails.setCvv(cvvEdit.getText().toString().trim());
        BillingManager.getInstance().setCardDetails(cardDetails);
    }

    private void proceedToPayment()
    {
        // selectedMethod is non-null here because this is reached only after isInputValid returned
        // true.
        DialogUtils.showFragment((AppCompatActivity)getActivity(),
                new ConfirmationFragment(), false, true);
        BillingManager.getInstance().setPaymentOption(selectedMethod);
    }
    /* ------------ lifecycle ------------ */
    @Override
    public String getHeaderTitle()
    {
        return getString(R.string.payment_stepper_title);
    }

    @Override
    public void bindStepper(View view)
    {
        // The view argument is ignored and rootView is used instead. onViewCreated sets rootView
        // just before calling this.
        super.bindStepper(rootView);

        continueButton = (FawryPluginCustomButton) rootView.findViewById(R.id.continue_button);

        /* ---------------------Listeners ------------------------ */
        /* Continue button */
        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogUtils.hideKeyboard(getActivity(),continueButton);
                if (isInputValid())
                {
                    // Card payments save the typed card into BillingManager. Every other method
                    // clears any card details left from an earlier choice.
                    if(selectedMethod.getTypeId() == 1)
                    {
                        submitCardDetails();
                    }
                    else BillingManager.getInstance().setCardDetails(null);
                    proceedToPayment(); //confirmation fragment
                }
            }
        });
        bindPaymentMethodViews();
        bindCardViews();
        //attach cost fragment
        showCostFragment();
    }

    /* ------------ UI actions ------ */
    private void bindPaymentMethodViews()
    {
        paymentMethodLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.payment_method_text_input_layout);
        paymentMethodEdit = (FawryPluginCustomEditText) rootView.findViewById(R.id.payment_method_edit_text);
        hintContainer = rootView.findViewById(R.id.payment_method_hint_container);
        paymentMethodHint = (FawryPluginCustomTextView)rootView.findViewById(R.id.payment_method_hint_text_view);
        // If a method was already chosen when the views are bound, its hint is restored. Otherwise
        // the hint area stays hidden.
        hintContainer.setVisibility((selectedMethod!=null)?View.VISIBLE: View.GONE);
        if(selectedMethod != null) updatePaymentMethodHint();
        paymentMethodEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // The options are fetched again on every tap. An ApiException only prints its
                    // stack trace, so no dialog appears in that case.
                    paymentMethods = MerchantInfoManager.getInstance().getAvailableOptions();
                    showPaymentMethodDialog(paymentMethods
                            , getString(R.string.payment_method_spinner_title));
                } catch (ApiException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindCardViews()
    {
        cardDetailsView = rootView.findViewById(R.id.card_details_card_view);
        // The card panel starts visible only when the method already chosen is a card payment
        // (type 1).
        cardDetailsView.setVisibility(selectedMethod!= null?
                (selectedMethod.getTypeId() == 1? View.VISIBLE: View.GONE) : View.GONE);
        cardNumberLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_number_text_input_layout);
        cardNumberEdit = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_number_edit_text);
        expiryLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_expiry_date_text_input_layout);
        expiryEdit = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_expiry_date_edit_text);
        cvvLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_cvv_text_input_layout);
        cvvEdit = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_cvv_edit_text);
        cvvHelpIcon = (ImageView) rootView.findViewById(R.id.cvv_help_icon_image_view);
        cvvHelpImage = (ImageView) rootView.findViewById(R.id.cvv_help_image_view);
        // For Arabic, a 180-degree rotation about the Y axis mirrors the help icon horizontally.
        if(SdkSession.language.getCode().equals(SdkSession.Language.AR.getCode()))
            cvvHelpIcon.setRotationY(180);
        cvvHelpIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The help image is made visible here and nowhere in this class is it hidden
                // again.
                cvvHelpImage.setVisibility(View.VISIBLE);
            }
        });
        setupInputFormatters();
        addCardTextWatchers();
    }

    private void addCardTextWatchers()
    {
        // The fragment is passed as each watcher's listener, so card type changes and field
        // completions reach the callbacks below.
        cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this, this, this));
        expiryEdit.addTextChangedListener(new ExpiryDateWatcher(this));
        cvvEdit.addTextChangedListener(new CardPrefixWatcher(this, this));
    }

    private void setupInputFormatters()
    {
        ValidationUtils.disableSelectionMenu(cardNumberEdit);
        ValidationUtils.disableSelectionMenu(expiryEdit);
        ValidationUtils.disableSelectionMenu(cvvEdit);
    }

    private void showCostFragment()
    {
        // CostFragment is added as a child into the total payments container under a fixed tag.
        DialogUtils.addChildFragment(this, R.id.total_payments_card_view,
            new CostFragment(), false, "cost_fragment_tag");
    }

    private void updatePaymentMethodHint()
    {
        // A hint id of -1 marks a method without hint text, and then the hint area is hidden.
        if(selectedMethod.getHintResId() != -1)
        {
            hintContainer.setVisibility(View.VISIBLE);
            getString(selectedMethod.getHintResId());
            paymentMethodHint.setText("     "+getString(selectedMethod.getHintResId()));
        }
        else
        {
            hintContainer.setVisibility(View.GONE);
        }
    }

    private void handleCashOnDeliveryPayment()
    {
        //calculate additional fees
        applyMethodFee();
        setCardFieldsVisible(false);
    }

    private void applyCodFee()
    {
        // The COD fee is added only for type 2 when a delivery type is present. Every other case
        // clears it, so switching away from cash on delivery removes the fee.
        if(selectedMethod != null && selectedMethod.getTypeId() == 2)
        {
            DeliveryType delivery = ShippingManager.getInstance().getDeliveryType();
            if(delivery != null && selectedMethod.getTypeId() == 2)
                BillingManager.getInstance().addCodFee(delivery.getCodExtraFees());
            else BillingManager.getInstance().clearCodFee();
        }
        else
        {
            BillingManager.getInstance().clearCodFee();
        }
    }

    //complete Master card / visa
    private void handleCardPayment()
    {
        applyMethodFee();
        setCardFieldsVisible(true);
    }

    private void handleFawryPayment()
    {
        applyMethodFee();
        setCardFieldsVisible(false);
    }

    private CartItem getFixedFee()
    {
        return BillingManager.getInstance().getOrCreateFixedFee();
    }

    private boolean applyMethodFee()
    {
        // This assumes selectedMethod is set. It is called only from updateState and its handlers,
        // after a selection has been made.
        return applyAmount(selectedMethod.getFixedFees());
    }
    /* ------------ action callback (listeners) ----- */
    @Override
    public void notifyFinancialServiceTypeChanged(ValidationUtils.CardType cardType)
    {
        String message;
        // UNDEFINED, MASTER_CARD and VISA are stored and logged. Any other card type returns early
        // and leaves the stored type unchanged.
        if(cardType == ValidationUtils.CardType.UNDEFINED)
        {
            setFinancialServiceType(ValidationUtils.CardType.UNDEFINED);
            message = "notifyFinancialServiceTypeChanged() -> invalid type";
        }
        else if(cardType == ValidationUtils.CardType.MASTER_CARD)
        {
            setFinancialServiceType(ValidationUtils.CardType.MASTER_CARD);
            message = "notifyFinancialServiceTypeChanged() -> MASTER CARD";
        }
        else if(cardType == ValidationUtils.CardType.VISA)
        {
            setFinancialServiceType(ValidationUtils.CardType.VISA);
            message = "notifyFinancialServiceTypeChanged() -> VISA";
        }
        else return;
        FawryLogger.logMessage(message);
    }

    @Override
    public void accept(Object o)
    {
        // The chooser delivers the picked item here, and anything other than a PaymentMethod is
        // ignored.
        if(o instanceof PaymentMethod)
            selectPaymentMethod((PaymentMethod)o);
    }

    @Override
    public void notifyCardDateChanged()
    {
        FawryLogger.logMessage("notifyCardDateChanged()");
    }

    @Override
    public void notifyCardDateCompleted()
    {
        FawryLogger.logMessage("notifyCardDateCompleted()");
        continueButton.requestFocus();
    }

    @Override
    public void notifyCardNumberChanged()
    {
        FawryLogger.logMessage("notifyCardNumberChanged()");
    }

    @Override
    public void notifyCardNumberCompleted()
    {
        FawryLogger.logMessage("notifyCardNumberCompleted()");
        // Focus moves from the card number to the expiry, from the expiry to the CVV, and on date
        // completion to the continue button.
        expiryEdit.requestFocus();
    }

    @Override
    public void onExpiryDateCompleted()
    {
        FawryLogger.logMessage("onCompleteExpiryDateListener()");
        cvvEdit.requestFocus();
    }

    /* ------------- lifecycle -------------- */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Both onAttach overloads record the host, so whichever one the platform invokes sets it.
        if(activity instanceof Updatable)
            host = (Updatable)activity;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if(context instanceof Updatable)
            host = (Updatable)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // After this fragment is destroyed, BillingManager holds no payment option and no migs
        // params, and the fixed fee is 0.
        BillingManager.getInstance().setPaymentOption(null);
        BillingManager.getInstance().setMigsParams(null);
        applyAmount(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // bindStepper must run after rootView is assigned, because every view lookup goes through
        // rootView.
        bindStepper(rootView);
    }
}

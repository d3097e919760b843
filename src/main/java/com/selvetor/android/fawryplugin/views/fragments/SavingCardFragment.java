/*
 * Collects a card number, an MM/yy expiry date and a CVV, checks them locally, and asks
 * CardTokenManager for a card token. On success it shows a dialog whose callback returns the token
 * to the calling activity with RESULT_OK. The text watchers call back into this fragment to move
 * focus between fields and to store the detected card type in BillingManager, where validateInputs
 * later reads it. Close and back both end the activity with RESULT_CANCELED and an error built
 * from lastError. onViewCreated must store rootView before bindStepper runs, because every view
 * lookup here goes through that field.
 */
package com.selvetor.android.fawryplugin.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.managers.BillingManager;
import com.selvetor.android.fawryplugin.managers.CardTokenManager;
import com.selvetor.android.fawryplugin.models.CardDetails;
import com.selvetor.android.fawryplugin.models.CardPaymentRequest;
import com.selvetor.android.fawryplugin.models.CardResponse;
import com.selvetor.android.fawryplugin.models.CardToken;
import com.selvetor.android.fawryplugin.models.ParcelableError;
import com.selvetor.android.fawryplugin.utils.CardNumberWatcher;
import com.selvetor.android.fawryplugin.utils.CardPrefixWatcher;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.utils.ExpiryDateWatcher;
import com.selvetor.android.fawryplugin.utils.FawryLogger;
import com.selvetor.android.fawryplugin.utils.ValidationUtils;
import com.selvetor.android.fawryplugin.views.listeners.Bindable;
import com.selvetor.android.fawryplugin.views.listeners.Cancellable;
import com.selvetor.android.fawryplugin.views.listeners.Clearable;
import com.selvetor.android.fawryplugin.views.listeners.Dismissable;
import com.selvetor.android.fawryplugin.views.listeners.Refreshable;
import com.selvetor.android.fawryplugin.views.listeners.Resettable;
import com.selvetor.android.fawryplugin.views.listeners.Selectable;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomButton;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomEditText;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextInputLayout;
import com.selvetor.android.fawryplugin.views.cutomviews.FawryPluginCustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Passed as the listener to all three text watchers, which call back through the notify and
 * completion methods at the end of this class.
 */
public class SavingCardFragment extends StepperFragment implements Refreshable, Cancellable, Selectable, Dismissable, Resettable, Clearable {
    private View rootView;
    /**
     * Compared after spaces are stripped, so a typed "4111 1111 1111 1111" (19 characters) counts
     * as 16 digits and passes.
     */
    private final int CARD_NUMBER_LENGTH = 16;
    /**
     * Set only by bindError, so it stays null until a token request reports an error.
     * finishWithError wraps whatever it holds.
     */
    private ApiException lastError;
    private FawryPluginCustomTextInputLayout cardNumberInputLayout;
    private FawryPluginCustomEditText cardNumberEditText;
    private FawryPluginCustomTextInputLayout expiryDateInputLayout;
    private FawryPluginCustomEditText expiryDateEditText;
    private FawryPluginCustomTextInputLayout cvvInputLayout;
    private FawryPluginCustomEditText cvvEditText;
    private ImageView cvvHelpIconImageView;
    private ImageView cvvHelpImageView;
    private FawryPluginCustomButton submitButton;
    private FawryPluginCustomTextView titleTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saving_card, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before bindStepper because bindStepper and bindViews look up views through this
        // field, not through their parameter.
        rootView = view;
        bindStepper(rootView);
    }

    @Override
    public void bindStepper(View view) {
        // Uses the field rather than the view parameter; from onViewCreated both are the same
        // view.
        super.bindStepper(rootView);
        submitButton = (FawryPluginCustomButton) rootView.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden on every click, even when validation then fails.
                DialogUtils.hideKeyboard(getActivity(), submitButton);
                if (validateInputs()) {
                    CardDetails cardData = buildCardData();
                    // Joins the typed card fields with the customer profile id, mobile, email and
                    // merchant id already held in SdkSession.
                    final CardPaymentRequest paymentRequest = new CardPaymentRequest(cardData.getAccountNumber(),
                            cardData.getCvv(),
                            cardData.getExpiryMonth(),
                            cardData.getExpiryYear(),
                            SdkSession.customerProfileId,
                            SdkSession.customerMobile,
                            SdkSession.customerEmail,
                            SdkSession.merchantId);
                    // bindError only records the exception and changes nothing on screen; it is
                    // reported later only if the user closes or goes back.
                    CardTokenManager.getInstance().requestCardTokens(getActivity(), paymentRequest, new Bindable() {
                        @Override
                        public void bindError(ApiException exception) {
                            lastError = exception;
                        }

                        @Override
                        public void bindValue(final Object value) {
                            // success
                            DialogUtils.showDialog(getActivity(), getString(R.string.popups_title), getString(R.string.your_card_has_been_added_successfully),
                                    getString(R.string.close_dilog_button), null, new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs as the dialog's callback, so the result is sent
                                            // and the activity finished only after the success
                                            // dialog is handled.
                                            CardResponse response = (CardResponse) value;
                                            CardToken card = response.getCard();

                                            Intent data = new Intent();
                                            data.putExtra("card_token", card);
                                            // Passes back unchanged whatever custom_param the
                                            // activity was started with, so the caller gets back
                                            // its own value.
                                            data.putExtra("custom_param", getActivity().getIntent().getSerializableExtra("custom_param"));
                                            getActivity().setResult(Activity.RESULT_OK, data);
                                            getActivity().finish();
                                        }
                                    }, null, false);
                        }
                    });
                }

            }
        });

        bindViews();

    }

    private void bindViews() {
        titleTextView = (FawryPluginCustomTextView) rootView.findViewById(R.id.screen_title_text_view);
        cardNumberInputLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_number_text_input_layout);
        cardNumberEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_number_edit_text);
        expiryDateInputLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_expiry_date_text_input_layout);
        expiryDateEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_expiry_date_edit_text);
        cvvInputLayout = (FawryPluginCustomTextInputLayout) rootView.findViewById(R.id.card_cvv_text_input_layout);
        cvvEditText = (FawryPluginCustomEditText) rootView.findViewById(R.id.card_cvv_edit_text);
        cvvHelpIconImageView = (ImageView) rootView.findViewById(R.id.cvv_help_icon_image_view);
        cvvHelpImageView = (ImageView) rootView.findViewById(R.id.cvv_help_image_view);

        // In Arabic the help icon is mirrored horizontally to suit the right-to-left layout.
        if (SdkSession.language.getCode().equals(SdkSession.Language.AR.getCode())) {
            cvvHelpIconImageView.setRotationY(180);
        }
        cvvHelpIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help image is only ever made visible; nothing in this class hides it again.
                cvvHelpImageView.setVisibility(View.VISIBLE);
            }
        });
        setupInputFormatters();
        setupTextWatchers();
    }

    private void setupTextWatchers() {
        cardNumberEditText.addTextChangedListener(new CardNumberWatcher(this, this, this));
        expiryDateEditText.addTextChangedListener(new ExpiryDateWatcher(this));
        cvvEditText.addTextChangedListener(new CardPrefixWatcher(this, this));
    }

    private void setupInputFormatters() {
        ValidationUtils.disableSelectionMenu(cardNumberEditText);
        ValidationUtils.disableSelectionMenu(expiryDateEditText);
        ValidationUtils.disableSelectionMenu(cvvEditText);

    }

    private boolean validateInputs() {
        // Spaces and "/" are stripped before the length checks, so the expiry "12/27" becomes
        // "1227" (4 digits) and its first two digits, 12, are checked as the month.
        String number = cardNumberEditText.getText().toString().replace(" ", "").trim();
        String cvv = cvvEditText.getText().toString();
        String date = expiryDateEditText.getText().toString().replace("/", "").trim();

        boolean cardNumberIsOk = (number != null) && (number.length() == CARD_NUMBER_LENGTH);
        boolean cvvIsOk = (cvv != null) && (cvv.length() == 3);
        boolean dateIsRight = (date != null) && (date.length() == 4);
        // Reads the month only when dateIsRight, so substring(0, 2) always has four characters to
        // cut from; "13/27" gives 13 and fails.
        boolean monthIsOk = dateIsRight && (Integer.valueOf(date.substring(0, 2)) > 0) && (Integer.valueOf(date.substring(0, 2)) < 13);

        // Checks run in the order number (with a known card type), expiry, CVV, and only the first
        // failing field gets an error; a bad number with a bad CVV shows only the number error.
        if (cardNumberIsOk && getFinancialServiceType() != ValidationUtils.CardType.UNDEFINED) {
            if (dateIsRight && monthIsOk && !isExpiryDateExpired()) {
                if (cvvIsOk) {
                    // Every flag in this expression is already true at this point.
                    return (cardNumberIsOk && cvvIsOk && dateIsRight);
                } else {
                    DialogUtils.showInputError(cvvInputLayout, getString(R.string.invalid_value_card_cvc));
                }
            } else {
                DialogUtils.showInputError(expiryDateInputLayout, getString(R.string.invalid_value_card_exp_date));
            }
        } else {
            DialogUtils.showInputError(cardNumberInputLayout, getString(R.string.invalid_value_card_number));
        }
        return false;
    }

    private boolean isExpiryDateExpired() {
        // Non-lenient parsing rejects "13/27" rather than rolling it into the next year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yy");
        simpleDateFormat.setLenient(false);
        Date expiry;
        try {
            expiry = simpleDateFormat.parse(expiryDateEditText.getText().toString());
            // yy is resolved to a year within 80 years before and 20 years after now, so "27"
            // means 2027. The card is valid through its month, so it is compared with the first
            // day of the current month.
            return expiry.before(simpleDateFormat.parse(simpleDateFormat.format(new Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure counts as not expired; the format itself is judged by the length and
        // month checks in validateInputs.
        return false;
    }

    private CardDetails buildCardData() {
        CardDetails cardDetails = new CardDetails();
        // Spaces are removed so the token request gets bare digits.
        String accountNumber = cardNumberEditText.getText().toString().trim();
        accountNumber = accountNumber.replace(" ", "");
        cardDetails.setAccountNumber(accountNumber);

        // Needs the "/" in the field text: "12/27" gives month "12" and year "27", and the
        // two-digit year is sent as typed.
        String[] date = expiryDateEditText.getText().toString().trim().split(String.valueOf('/'));
        cardDetails.setExpiryMonth(date[0]);
        cardDetails.setExpiryYear(date[1]);

        cardDetails.setCvv(cvvEditText.getText().toString().trim());
        return cardDetails;
    }

    private ValidationUtils.CardType getFinancialServiceType() {
        // Read from BillingManager, where notifyFinancialServiceTypeChanged stores what the card
        // number watcher detects.
        ValidationUtils.CardType cardType = BillingManager.getInstance().getCardType();
        return cardType;
    }

    @Override
    public void notifyFinancialServiceTypeChanged(ValidationUtils.CardType type) {
        // Only UNDEFINED, MASTER_CARD and VISA are logged and stored. Any other type returns early
        // and leaves the previous type in BillingManager. A stored UNDEFINED makes validateInputs
        // reject the card number.
        String message = "";
        if (type == ValidationUtils.CardType.UNDEFINED) {
            message = "notifyFinancialServiceTypeChanged() -> invalid type";
        } else if (type == ValidationUtils.CardType.MASTER_CARD) {
            message = "notifyFinancialServiceTypeChanged() -> MASTER CARD";
        } else if (type == ValidationUtils.CardType.VISA) {
            message = "notifyFinancialServiceTypeChanged() -> VISA";
        } else {
            return;
        }
        // Stored where validateInputs reads the card type.
        BillingManager.getInstance().setCardType(type);
        FawryLogger.logMessage(message);
    }

    @Override
    public String getCancelButtonText() {
        return getString(R.string.app_bar_close_button);
    }

    @Override
    public Runnable getExitAction() {
        // The close button and back share finishWithError, so the caller sees RESULT_CANCELED
        // either way.
        return new Runnable() {
            @Override
            public void run() {
                finishWithError();
            }
        };
    }

    /**
     * Always ends the activity with RESULT_CANCELED and an error_object extra, even when no token
     * request has failed yet.
     */
    private void finishWithError() {
        Intent data = new Intent();
        data.putExtra("error_object", new ParcelableError(lastError));

        getActivity().setResult(Activity.RESULT_CANCELED, data);
        getActivity().finish();
    }

    @Override
    public Runnable getBackAction() {
        return new Runnable() {
            @Override
            public void run() {
                finishWithError();
            }
        };
    }


    @Override
    public void notifyCardDateChanged() {
        FawryLogger.logMessage("notifyCardDateChanged()");
    }

    @Override
    public void notifyCardDateCompleted() {
        FawryLogger.logMessage("notifyCardDateCompleted()");
        // The completion callbacks pass focus along: a full card number moves to the expiry field,
        // a full expiry to the CVV field, and this one to the submit button.
        submitButton.requestFocus();
    }

    @Override
    public void notifyCardNumberChanged() {
        FawryLogger.logMessage("notifyCardNumberChanged()");
    }

    @Override
    public void notifyCardNumberCompleted() {
        FawryLogger.logMessage("notifyCardNumberCompleted()");
        expiryDateEditText.requestFocus();
    }

    @Override
    public void onExpiryDateCompleted() {
        FawryLogger.logMessage("onCompleteExpiryDateListener()");
        cvvEditText.requestFocus();
    }
}

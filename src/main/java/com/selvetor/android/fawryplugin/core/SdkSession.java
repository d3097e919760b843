/*
 * Holds a single global SDK session in static fields: an init method stores the caller's
 * parameters, picks a mode and runs RequestValidator, and launch later reads those same fields to
 * start the payment or card tokenization activity for a result. Because every field is public and
 * static, only one request can be configured at a time, and each init call overwrites what the
 * previous one set. setStyle sets the initialized flag that validation requires, and reset clears
 * the request data.
 */
package com.selvetor.android.fawryplugin.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvetor.android.fawryplugin.callbacks.MessageSink;
import com.selvetor.android.fawryplugin.errors.StatusException;
import com.selvetor.android.fawryplugin.views.activities.CardTokenizationActivity;
import com.selvetor.android.fawryplugin.views.activities.FawryPaymentActivity;

import java.util.List;
import java.util.UUID;

public class SdkSession {
    /**
     * Passed to startActivityForResult, so the caller can match the result to this request.
     */
    public static int requestCode;
    public static Context context;
    public static String merchantId, merchantRefNum, customerMobile, customerEmail,
            customerProfileId, serverUrl;
    public static List<OrderItem> items;
    public static boolean sdkReady;
    public static Language language;
    public static UUID uuid;
    /**
     * 1 means payment, 2 means card tokenization, and reset sets it to 0; validate and launch both
     * branch on it.
     */
    public static int mode;
    public static MessageSink messageSink;
    public static Object callerData;
    public static UiStyle style;
    /**
     * Set to true by setStyle and left untouched by reset, so one setStyle call keeps later init
     * calls from failing validateInitialized.
     */
    public static boolean initialized;

    /**
     * Fields are stored before validation, so when validate throws, the bad values stay in the
     * session with sdkReady false; on success it returns 0.
     */
    public static int initPayment(Context context, String serverUrl, MessageSink messageSink, String merchantId,
                                  String merchantRefNum, List<OrderItem> items, Language lang, int requestCode, Object callerData, UUID uuid)
            throws StatusException {

        SdkSession.items = items;
        SdkSession.merchantId = merchantId;
        SdkSession.merchantRefNum = merchantRefNum;
        SdkSession.context = context;
        SdkSession.messageSink = messageSink;
        SdkSession.language = lang;
        SdkSession.requestCode = requestCode;
        SdkSession.uuid = uuid;
        SdkSession.serverUrl = serverUrl;
        SdkSession.callerData = callerData;

        // Has to be set before validate, which chooses the item checks from this value.
        mode = 1;
        RequestValidator.validate();
        sdkReady = true;
        return 0;
    }

    /**
     * The merchant reference and items are not touched here, so values from an earlier initPayment call
     * remain.
     */
    public static int initCardTokenizer(Context context, String serverUrl, MessageSink messageSink, String merchantId,
                                        String customerProfileId, String customerMobile, String customerEmail, Language language,
                                        int requestCode, Object callerData, UUID uuid) throws StatusException {
        SdkSession.merchantId = merchantId;
        SdkSession.context = context;
        SdkSession.serverUrl = serverUrl;
        SdkSession.messageSink = messageSink;
        SdkSession.language = language;
        SdkSession.requestCode = requestCode;
        SdkSession.uuid = uuid;
        SdkSession.callerData = callerData;

        mode = 2;
        // The customer fields are read only by validateCustomer, which runs because mode is 2.
        SdkSession.customerEmail = customerEmail;
        SdkSession.customerMobile = customerMobile;
        SdkSession.customerProfileId = customerProfileId;
        RequestValidator.validate();
        sdkReady = true;
        return 0;
    }


    /**
     * Leaves requestCode, style and initialized as they are, so a later init call still passes the
     * initialization check.
     */
    public static void reset() {
        SdkSession.uuid = null;
        SdkSession.language = null;
        SdkSession.merchantId = null;
        SdkSession.serverUrl = null;
        SdkSession.merchantRefNum = null;
        SdkSession.customerMobile = null;
        SdkSession.customerEmail = null;
        SdkSession.customerProfileId = null;
        SdkSession.items = null;
        SdkSession.context = null;
        SdkSession.messageSink = null;
        SdkSession.callerData = null;
        sdkReady = false;
        SdkSession.mode = 0;

    }

    /**
     * The stored session context is used to start the activity; the argument is only used to show the
     * toast.
     */
    public static void launch(Context context) {
        String msg;
        // A failed init keeps its mode with sdkReady false, which is how these branches know which
        // init method to name in the message.
        if (!sdkReady && mode == 2)
            msg = "sdk is not initialized correctly .. please invoke FawrySDK.initializeCardTokenizer()";
        else if (!sdkReady && mode == 1)
            msg = "sdk is not initialized correctly .. please invoke FawrySDK.initialize()";
        else if (sdkReady) {
            Intent i = null;

            switch (mode) {
                case 1:
                    // Passes the stored merchant id and items together with null as the last
                    // argument.
                    i = FawryPaymentActivity.createIntent((Activity) SdkSession.context, merchantId,
                            items, null);

                    break;
                case 2:
                    i = CardTokenizationActivity.createIntent((Activity) SdkSession.context);
                    break;
            }
            // The intent stays null for any mode other than 1 or 2, which falls through to the
            // toast.
            if (SdkSession.context != null && i != null)
                ((Activity) SdkSession.context).startActivityForResult(i, requestCode);
            else {
                Toast.makeText(context, "You must initialize the sdk first", Toast.LENGTH_SHORT).show();
            }
            return;

        } else
            msg = "sdk is not initialized correctly";
        // Reached when the session is not ready and mode is neither 1 nor 2, for example after
        // reset.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * These codes are the ones validateLanguage accepts.
     */
    public enum Language {
        EN("en"), AR("ar");

        private String code;

        Language(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public enum UiStyle {
        STYLE1, STYLE2;
    }

    /**
     * Besides storing the style, this is what marks the session initialized.
     */
    public static void setStyle(UiStyle style) {
        initialized = true;
        SdkSession.style = style;

    }


}

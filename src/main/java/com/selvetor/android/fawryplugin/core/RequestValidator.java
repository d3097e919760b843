/*
 * Checks the static fields of SdkSession before a payment or card tokenization screen may start.
 * Each failing check throws a StatusException with the same code and heading but its own message,
 * so only the first problem found is reported. validate clears SdkSession.sdkReady, runs the check
 * for the current mode, then the shared checks in a fixed order; the init methods set sdkReady
 * again only when no exception escapes. Nothing is stored here, and every value is read from
 * SdkSession.
 */
package com.selvetor.android.fawryplugin.core;

import android.app.Activity;

import com.selvetor.android.fawryplugin.errors.StatusException;
import com.selvetor.android.fawryplugin.utils.ValidationUtils;

import java.util.List;

public final class RequestValidator {

    /**
     * validate all the request params
     *
     * @throws StatusException
     */
    public static final void validate() throws StatusException {
        // Cleared first so that a failed validation leaves the session marked not ready, even if
        // an earlier init call had succeeded.
        SdkSession.sdkReady = false;
        // Mode 1 checks the order items and mode 2 the customer fields; any other mode, such as 0
        // after reset, skips both.
        switch (SdkSession.mode) {
            case 1:
                validateItems();
                break;
            case 2:
                validateCustomer();
                break;
        }

        // Called in this order, so for a session that is both uninitialized and missing a merchant
        // id, the initialization message is the one reported.
        validateInitialized();
        validateContext();
        validateServerUrl();
        validateMessageSink();
        validateMerchantId();
        validateLanguage();
        validateUuid();
    }

    /**
     * check if server url is a non-empty https url
     *
     * @throws StatusException
     */
    private static void validateServerUrl() throws StatusException {
        // Only the prefix is compared, so a value beginning with plain http fails while any value
        // that starts with the letters https passes.
        if (SdkSession.serverUrl == null || SdkSession.serverUrl.isEmpty()
                || !SdkSession.serverUrl.startsWith("https"))
            throw new StatusException(927392, "Invalid params",
                    "invalid server url, it should starts with https://\nfor example: https://www.payments.example");
    }

    /**
     * check if customer email, mobile and profile id is not null and valid
     *
     * @throws StatusException
     */
    private static void validateCustomer() throws StatusException {
        if (SdkSession.customerEmail == null || SdkSession.customerEmail.isEmpty())
            throw new StatusException(927392, "Invalid params",
                    "customer email can't be null or empty");
        // Requires a local part of letters, digits, underscore, hyphen or plus, optionally in
        // dot-separated segments, then @, domain labels, and a final label of at least two
        // letters.
        if (!SdkSession.customerEmail
                .matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"))
            throw new StatusException(927392, "Invalid params",
                    "invalid customer email, email must match the following pattern example@domain.com");

        // Mobile number rules live entirely in ValidationUtils.
        if (!ValidationUtils.isValidPhoneNumber(SdkSession.customerMobile))
            throw new StatusException(927392, "Invalid params",
                    "Invalid mobile number\nValid Mobile Number Examples:\n 012xxxx , 002011xxxx , +2010xxxx, 2015xxxx");

        if (SdkSession.customerProfileId == null
                || SdkSession.customerProfileId.isEmpty())
            throw new StatusException(927392, "Invalid params",
                    "customer profile id can't be null or empty");

    }

    /**
     * check if sdk is initialized or not
     *
     * @throws StatusException
     */
    private static void validateInitialized() throws StatusException {
        if (!SdkSession.initialized)
            throw new StatusException(927392, "Invalid params",
                    "you must call FawrySdk.init() first");
    }


    /**
     * check if uuid is null
     *
     * @throws StatusException
     */
    private static void validateUuid() throws StatusException {
        if (SdkSession.uuid == null)
            throw new StatusException(927392, "Invalid params", "uuid can't be null");
    }

    /**
     * check if language supported or not
     *
     * @throws StatusException
     */
    private static final void validateLanguage() throws StatusException {
        // Language is an enum whose only codes are en and ar, so in practice just a null language
        // fails here.
        if (SdkSession.language == null
                || (!SdkSession.language.getCode().equals("en") && !SdkSession.language.getCode().equals("ar")))
            throw new StatusException(927392, "Invalid params",
                    "can't recognize the language .. it must be en or ar");

    }

    /**
     * validate if merchant id is null or not
     *
     * @throws StatusException
     */
    private static final void validateMerchantId() throws StatusException {
        if (SdkSession.merchantId == null || SdkSession.merchantId.isEmpty())
            throw new StatusException(927392, "Invalid params",
                    "merchant id can't be null or empty");
    }


    /**
     * check if item list is null or not
     *
     * @throws StatusException
     */
    private static final void validateItems() throws StatusException {

        // Each item is checked field by field in the order description, price, quantity, code, and
        // the first missing or bad field stops validation.
        List<OrderItem> itemList = SdkSession.items;
        if (itemList == null || itemList.isEmpty())
            throw new StatusException(927392, "Invalid params",
                    "items can't be null or empty");
        // Accumulates price times quantity over all items, so that an order of only zero-value
        // lines can be rejected at the end.
        double total = 0;
        for (OrderItem item : itemList) {
            if (null == item.getDescription() || item.getDescription().isEmpty())
                throw new StatusException(927392, "Invalid params",
                        "item description can't be null or empty");
            if (null == item.getPrice() || item.getPrice().isEmpty())
                throw new StatusException(927392, "Invalid params",
                        "item price can't be null or empty");
            double price, qty;

            try {

                // Text that is not a number, such as "abc", makes Double.valueOf throw
                // NumberFormatException, which the catch below turns into the invalid price error.
                price = Double.valueOf(item.getPrice());
                if (price < 0)
                    throw new StatusException(927392, "Invalid params",
                            "invalid item price");
            } catch (Exception e) {
                throw new StatusException(927392, "Invalid params",
                        "invalid item price");
            }
            if (null == item.getQuantity() || item.getQuantity().isEmpty())
                throw new StatusException(927392, "Invalid params",
                        "item quantity can't be null or empty");
            try {
                // A negative quantity is thrown inside this try, caught below and rethrown with the
                // same message, as for the price.
                qty = Double.valueOf(item.getQuantity());
                if (qty < 0)
                    throw new StatusException(927392, "Invalid params",
                            "invalid item qty");
            } catch (Exception e) {

                throw new StatusException(927392, "Invalid params",
                        "invalid item qty");
            }
            if (null == item.getCode() || item.getCode().isEmpty())
                throw new StatusException(927392, "Invalid params",
                        "item code can't be null or empty");

            // For an item with price "10.5" and quantity "2", 21.0 is added to the total.
            total += price * qty;
        }

        // Reached after every item has passed its checks; for example a single item with quantity
        // "0", or with all prices "0", gives a total of 0 and fails.
        if (total == 0)
            throw new StatusException(927392, "Invalid params",
                    "total order amount can't be zero");

    }

    /**
     * check if context is activity is not null
     *
     * @throws StatusException
     */
    private static final void validateContext() throws StatusException {
        // An Activity is required because SdkSession.launch casts the stored context to Activity
        // to call startActivityForResult.
        if (SdkSession.context == null)
            throw new StatusException(927392, "Invalid params",
                    "Context can't be null");

        if (SdkSession.context instanceof Activity == false)
            throw new StatusException(927392, "Invalid params",
                    "Context must be of type activity");
    }

    /**
     * validate if message sink is not null
     *
     * @throws StatusException
     */
    private static final void validateMessageSink() throws StatusException {
        // Only null is rejected; the sink is not otherwise inspected.
        if (SdkSession.messageSink == null)
            throw new StatusException(927392, "Invalid params",
                    "fawry sdk can't be null");
    }

}

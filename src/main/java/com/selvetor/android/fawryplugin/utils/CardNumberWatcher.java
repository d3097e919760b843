/*
 * Formats a card number field as four space-separated groups of four digits, at most 19
 * characters. After each edit, text that breaks this pattern is rebuilt from its first 16 digits.
 * The card type is then detected from the digits and reported, and a completion listener fires
 * when the text is 19 characters long. Every raw text change also notifies the change listener;
 * any null listener is skipped.
 */
package com.selvetor.android.fawryplugin.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvetor.android.fawryplugin.views.listeners.Cancellable;
import com.selvetor.android.fawryplugin.views.listeners.Resettable;
import com.selvetor.android.fawryplugin.views.listeners.Selectable;

public class CardNumberWatcher implements TextWatcher {

    private Selectable cardTypeListener;
    private Resettable completionListener;
    private Cancellable changeListener;

    public CardNumberWatcher(Selectable cardTypeListener, Resettable completionListener, Cancellable changeListener) {
        this.cardTypeListener = cardTypeListener;
        this.completionListener = completionListener;
        this.changeListener = changeListener;
    }

    /**
     * Appends each filled slot and puts a separator after every interval-th position except the
     * last slot; char 0 slots are skipped. Example: 16 slots, interval 4, digits "12345" gives
     * "1234 5", and "1234" gives "1234 " with a trailing space.
     */
    private String insertSeparators(char digits[], int interval, char separator) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < digits.length; ++i) {
            if (digits[i] != 0) {
                s.append(digits[i]);
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % interval) == 0)) {
                    s.append(separator);
                }
            }
        }
        return s.toString();
    }

    /**
     * True when the text is at most the given length, every steps-th character (indexes 4, 9, 14
     * for steps 5) is the separator, and all others are digits. Example: "1234 5678" passes, but
     * "12345" fails because index 4 must be a space. Empty text passes.
     */
    private boolean matchesPattern(Editable s, int lenght, int steps, char seperator) {
        boolean result = true;
        result &= s.length() <= lenght;
        for (int i = 0; i < s.length(); ++i) {
            if (i > 0 && (i + 1) % steps == 0) {
                result &= seperator == s.charAt(i);
            } else {
                result &= Character.isDigit(s.charAt(i));
            }
        }
        return result;
    }

    /**
     * Collects digits in order and ignores all other characters. Digits beyond maxDigits are
     * dropped, and unused slots stay char 0 so insertSeparators skips them.
     */
    private char[] extractDigits(Editable s, int maxDigits) {
        char[] digits = new char[maxDigits];
        int nDigitCount = 0;
        for (int i = 0; i < s.length() && nDigitCount < digits.length; ++i) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits[nDigitCount] = c;
                ++nDigitCount;
            }
        }
        return digits;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //16Digits
        if (!matchesPattern(s, 19, 5, ' ')) {
            // s.replace re-enters this watcher. The rebuilt text always matches the pattern (16
            // digits give "1234 5678 9012 3456"), so the nested call does not rebuild again.
            char[] digits = extractDigits(s, 16);
            String formatted = insertSeparators(digits, 4, ' ');
            s.replace(0, s.length(), formatted);
        }
        if (cardTypeListener != null) {
            // Spaces are stripped so the regexes see digits only; a prefix too short for either
            // brand yields UNDEFINED.
            ValidationUtils.CardType cardType = ValidationUtils.detectCardType(s.toString().replace(" ", "").trim());
            cardTypeListener.notifyFinancialServiceTypeChanged(cardType);
        }

        // Once the pattern holds, 19 characters means exactly 16 digits and three spaces.
        if (completionListener != null && s.length() == 19) {
            completionListener.notifyCardNumberCompleted();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every raw change, including the one caused by the rebuild's replace.
        if (changeListener != null) {
            changeListener.notifyCardNumberChanged();
        }
    }

}

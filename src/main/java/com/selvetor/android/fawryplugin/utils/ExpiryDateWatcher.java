/*
 * Formats an expiry field as two digits, a slash and two digits. After each edit, text that does
 * not fit this pattern is rebuilt from its first four digits. When conforming text reaches five
 * characters, the non-null completion listeners are notified. Every raw change notifies the change
 * listener when one is set.
 */
package com.selvetor.android.fawryplugin.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvetor.android.fawryplugin.views.listeners.Clearable;
import com.selvetor.android.fawryplugin.views.listeners.Dismissable;
import com.selvetor.android.fawryplugin.views.listeners.Refreshable;

public class ExpiryDateWatcher implements TextWatcher {

    private Dismissable lengthListener;
    private Refreshable changeListener;
    private Clearable expiryListener;


    public ExpiryDateWatcher(Clearable expiryListener) {
        this.expiryListener = expiryListener;
    }

    /**
     * With 4 slots and interval 2, a separator follows index 1 only. "1225" becomes "12/25", "12"
     * becomes "12/", and "1" stays "1".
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
     * With steps 3, index 2 must be the separator and all other characters digits, up to the given
     * length. "12/2" passes, while "123" fails because index 2 is not '/'.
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
     * Takes the first maxDigits digits in order; unused slots stay char 0, which insertSeparators
     * skips.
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
        // Text that breaks the pattern is rebuilt from its first four digits. replace re-enters
        // this watcher, and the rebuilt text always matches, so the nesting ends after one call;
        // that call notifies the listeners, and this one returns.
        if (!matchesPattern(s, 5, 3, '/')) {
            char[] digits = extractDigits(s, 4);
            String formatted = insertSeparators(digits, 2, '/');
            s.replace(0, s.length(), formatted);
            return;
        }
        // After the pattern check, five characters means both digit pairs and the slash are
        // present.
        if (lengthListener != null && s.length() == 5) {
            lengthListener.notifyCardDateCompleted();
        }
        if (expiryListener != null && s.length() == 5) {
            expiryListener.onExpiryDateCompleted();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also fires for the rebuild's replace; a null listener is skipped.
        if (changeListener != null) {
            changeListener.notifyCardDateChanged();
        }
    }

}

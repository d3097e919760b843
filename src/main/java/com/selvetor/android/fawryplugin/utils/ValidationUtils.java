/*
 * Input checks for the payment forms. They cover card brand detection by number prefix, blocking
 * the text selection menu on an EditText, stripping phone formatting characters, and validating
 * Egyptian mobile numbers in local and international forms.
 */
package com.selvetor.android.fawryplugin.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class ValidationUtils {


    public enum CardType {
        MASTER_CARD, VISA, UNDEFINED
    }


    /**
     * Mastercard is 5, then 1–5, then at least five more digits; Visa is 4, then at least six
     * more. Both need seven digits, so "4111111" is VISA but "411111" is UNDEFINED, as is a null
     * number.
     */
    public static CardType detectCardType(String number) {
        if (number != null) {
            if (number.matches("^5[1-5][0-9]{5,}$")) {
                return CardType.MASTER_CARD;
            }
            if (number.matches("^4[0-9]{6,}$")) {
                return CardType.VISA;
            }
        }
        return CardType.UNDEFINED;
    }

    /**
     * Returning false from onCreateActionMode keeps the selection action bar from opening, and
     * long clicks are turned off as well.
     */
    public static void disableSelectionMenu(EditText editText) {
        //disable cut/copy/paste actions
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
        editText.setLongClickable(false);
    }

    /**
     * Deletes every "-", space, "(" and ")" one by one; the input must be non-null because it
     * seeds the StringBuffer. Example: "(010) 123-45" gives "01012345".
     */
    public static String removeFormatting(String number) {
        StringBuffer ret = new StringBuffer(number);
        String[] formaters = new String[]{"-", " ", "(", ")"};

        for (int i = 0; i < formaters.length; i++) {
            String formater = formaters[i];
            int index = -1;

            while ((index = ret.toString().indexOf(formater)) != -1) {
                ret.deleteCharAt(index);
            }
        }

        return ret.toString();
    }

    /**
     * Accepts 11 to 14 characters after formatting is stripped. Eleven is the local form with a
     * mobile prefix; 12, 13 and 14 add a leading "2", "+2" or "002" before it. Example:
     * "+201012345678" has 13 characters and its remainder starts with "010", so it passes.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        phoneNumber = removeFormatting(phoneNumber);
        if (phoneNumber != null && !phoneNumber.trim().isEmpty() &&
                phoneNumber.length() >= 11 && phoneNumber.length() < 15) {
            if (phoneNumber.length() == 11) {
                if (isEgyptianMobilePrefix(phoneNumber)) {
                    return true;
                }
                return false;
            }
            if (phoneNumber.length() == 12) {
                return phoneNumber.startsWith("2") && isEgyptianMobilePrefix(phoneNumber.substring(1));

            }
            if (phoneNumber.length() == 13) {
                return phoneNumber.startsWith("+2") && isEgyptianMobilePrefix(phoneNumber.substring(2));

            }
            if (phoneNumber.length() == 14) {
                return phoneNumber.startsWith("002") && isEgyptianMobilePrefix(phoneNumber.substring(3));
            }

        }
        return false;
    }

    /**
     * True for local numbers that start with 010, 011, 012 or 015.
     */
    private static boolean isEgyptianMobilePrefix(String phoneNumber) {
        return phoneNumber.startsWith("010") || phoneNumber.startsWith("012")
                || phoneNumber.startsWith("011") || phoneNumber.startsWith("015");
    }

}

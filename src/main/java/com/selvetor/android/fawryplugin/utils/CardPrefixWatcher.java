/*
 * Watches a short field. Every text change notifies the change listener, and the length listener
 * is notified whenever the text is exactly three characters. A null listener is skipped.
 */
package com.selvetor.android.fawryplugin.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvetor.android.fawryplugin.views.listeners.Dismissable;
import com.selvetor.android.fawryplugin.views.listeners.Refreshable;

public class CardPrefixWatcher implements TextWatcher {
    private Dismissable lengthListener;
    private Refreshable changeListener;


    public CardPrefixWatcher(Dismissable lengthListener, Refreshable changeListener) {
        this.lengthListener = lengthListener;
        this.changeListener = changeListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks equality, not a threshold, so deleting and retyping the third character fires the
        // listener again.
        if (lengthListener != null && s.length() == 3) {
            lengthListener.notifyCardDateCompleted();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (changeListener != null) {
            changeListener.notifyCardDateChanged();
        }
    }
}

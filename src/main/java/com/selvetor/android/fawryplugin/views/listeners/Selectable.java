/*
 * Listener whose single method receives a ValidationUtils.CardType and returns nothing.
 */
package com.selvetor.android.fawryplugin.views.listeners;

import com.selvetor.android.fawryplugin.utils.ValidationUtils;

public interface Selectable {
    void notifyFinancialServiceTypeChanged(ValidationUtils.CardType cardType);
}

/*
 * Callback pair delivering either a value object or an ApiException to an implementer.
 */
package com.selvetor.android.fawryplugin.views.listeners;

import com.selvetor.android.fawryplugin.errors.ApiException;

public interface Bindable {
    void bindValue(Object object);

    void bindError(ApiException exception);
}

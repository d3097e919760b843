/*
 * Routes the outcome of a payment call to a Bindable view. Both entry points first dismiss the
 * shared progress dialog. handleResponse parses the raw response into the target class, then binds
 * either the value or an error. handleError binds the throwable wrapped in an ApiException and can
 * also show an error dialog; when allowClose is set, that dialog's second action finishes the
 * activity.
 */
package com.selvetor.android.fawryplugin.network;

import android.app.Activity;

import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.errors.ErrorDialogs;
import com.selvetor.android.fawryplugin.errors.ResponseParser;
import com.selvetor.android.fawryplugin.errors.StatusException;
import com.selvetor.android.fawryplugin.models.RawResponse;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.utils.FinishActivityRunnable;
import com.selvetor.android.fawryplugin.views.listeners.Bindable;

public class PaymentResultHandler {
    private Bindable view;
    private Activity activity;
    private boolean allowClose;
    private boolean showErrorDialog;

    private Class targetClass;

    /**
     * Sets allowClose to false, so the error dialog's second action is null and its caption is
     * "cancel".
     */
    public PaymentResultHandler(Bindable view, Activity activity, Class targetClass, boolean showErrorDialog) {
        this(view, activity, targetClass, showErrorDialog, false);
    }

    public PaymentResultHandler(Bindable view, Activity activity, Class targetClass, boolean showErrorDialog, boolean allowClose) {
        this.view = view;
        this.activity = activity;
        this.targetClass = targetClass;
        this.showErrorDialog = showErrorDialog;
        this.allowClose = allowClose;
    }

    /**
     * Returns null, and this value is what handleError passes to the error dialog as the retry
     * action.
     */
    public Runnable getRetryAction() {
        return null;
    }

    public void handleResponse(RawResponse response) {
        // Runs before parsing so the spinner from DialogUtils.showProgress is gone whichever
        // branch binds.
        DialogUtils.dismissProgress();
        Object result = ResponseParser.parseResponse(activity, response, targetClass);
        // These types are tested before the generic Exception branch so they are bound unchanged.
        // Any other Exception is wrapped in an ApiException, and a non-exception result is bound
        // as the value.
        if (result instanceof StatusException) {
            view.bindError((StatusException) result);
        } else if (result instanceof ApiException) {
            view.bindError((ApiException) result);
        } else if(result instanceof Exception){
            view.bindError(new ApiException((Exception)result));
        } else {
            view.bindValue(result);
        }
    }

    public void handleError(Throwable throwable) {
        DialogUtils.dismissProgress();
        view.bindError(new ApiException(throwable));
        // The view is always bound first; the dialog is extra. With allowClose, the second action
        // finishes the activity under the caption "close"; otherwise it is null under "cancel".
        if (showErrorDialog) {
            ErrorDialogs.showThrowableDialog(
                    activity,
                    throwable,
                    getRetryAction(),
                    allowClose ? new FinishActivityRunnable(activity) : null,
                    "retry", allowClose ? "close" : "cancel");
        }
    }
}

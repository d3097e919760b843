/*
 * Turns errors into dialogs through DialogUtils. A server status error shows its description with
 * a single close button. Any Throwable is mapped by its type to a title and message and shown with
 * buttons and callbacks supplied by the caller.
 */
package com.selvetor.android.fawryplugin.errors;

import android.app.Activity;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.DialogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ErrorDialogs {

	public static void showErrorDialog(Activity activity, StatusException exception) {
		DialogUtils.showDialog(activity, activity.getString(R.string.fawry_plugin_error_title), exception.getErrorMessage()
				, activity.getString(R.string.close_dilog_button), null, null, null, true);
	}

	public static void showThrowableDialog(Activity activity, Throwable th, Runnable yes, Runnable no, String possitiveText, String negativeText) {
		String title = "General Error";
		String message = "General Error, Contact your administrator ";

		// A null throwable, or any type other than the four checked below, keeps the general-error
		// text. instanceof also matches subclasses, and the four JDK types do not inherit from one
		// another, so the order of the checks does not change the result.
		if (th != null) {
			if (th instanceof ConnectException) {
				title = "Connection Error";
				message = "Connection Exception, make sure that you are connecting to the internet";
			} else if (th instanceof SocketTimeoutException) {
				title = "Network Error";
				message = "socket time out, seems that the server is busy or unreachable";
			} else if (th instanceof TimeoutException) {
				title = "Network Error";
				message = "time out exception, the server is unreachable";

			} else if (th instanceof UnknownHostException) {
				title = "Connection Error";
				message = "unknown host exception, make sure that you have working internet connection";
			}
		}
		DialogUtils.showDialog(activity, title, message, possitiveText, negativeText, yes, no, false);
	}

}

/*
 * Static helpers that write to logcat at info level under fixed tags, print stack traces, and open
 * the searchable debug dialog.
 */
package com.selvetor.android.fawryplugin.utils;

import android.app.Activity;
import android.util.Log;

import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;

import java.util.Arrays;

/**
 * Logging, stack traces and the debug dialog all require FawryPluginAppClass.loggingEnabled. When it is false,
 * nothing is output.
 */
public class FawryLogger {

    public static void showDebugDialog(Activity activity, String message) {
        if (FawryPluginAppClass.loggingEnabled) {
            DialogUtils.showTestDialog(activity, message);
        }
    }

    /**
     * Accepts null: the logged text then ends in "null" and no stack trace is printed.
     */
    public static void logPaymentError(ApiException error) {
        FawryLogger.log("PLUGIN_EXCEPTION", "exception ---> " + (error != null? error.getDetail(): null));
        if (FawryPluginAppClass.loggingEnabled && error != null) {
            error.printStackTrace();
        }
    }

    /**
     * ex must not be null, since its message is read before the logging flag is checked.
     */
    public static void logException(Exception ex) {
        log("PLUGIN_EXCEPTION", "exception ---> " + ex.getMessage());
        if (FawryPluginAppClass.loggingEnabled) {
            ex.printStackTrace();
        }
    }

    public static void logMessage( String message) {
        log("PLUGIN_", message);
    }

    public static void log(String tag, String message) {
        if (FawryPluginAppClass.loggingEnabled) {
            Log.i(tag, message);
        }
    }

    /**
     * A null throwable produces no output. Otherwise the message and the whole stack trace array
     * are logged as one line, and the trace is then printed.
     */
    public static void logThrowable(Throwable throwable) {
        if (throwable != null) {
            log("PLUGIN_EXCEPTION", "exception ---> " + throwable.getMessage() + Arrays.toString(throwable.getStackTrace()));
            if (FawryPluginAppClass.loggingEnabled) {
                throwable.printStackTrace();
            }
        }
    }
}

/*
 * Runnable that finishes the activity it holds; the dialog helpers pass it as a button action to
 * close the current screen.
 */
package com.selvetor.android.fawryplugin.utils;

import android.app.Activity;

public class FinishActivityRunnable implements Runnable {
    Activity activity;

    public FinishActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

/*
 * An Application subclass holding process-wide static flags. ApiClient reads loggingEnabled to
 * choose its HTTP body logging level.
 */
package com.selvetor.android.fawryplugin.managers;

import android.app.Application;
import android.content.Context;

public class FawryPluginAppClass extends Application {

    public static boolean loggingEnabled;
    public static boolean testMode;

    private static Context appContext;


    @Override
    public void onCreate() {
        super.onCreate();

        // The application context is stored on creation, before any activity starts.
        appContext = getApplicationContext();
    }
}

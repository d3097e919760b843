// A plain stand-in of the Facebook SDK's AppEventsLogger for this build: app-event logging is part of
// a service, so activating the app records nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}

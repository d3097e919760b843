// A plain stand-in of Crashlytics (com.crashlytics.android) for this build: crash reporting is a
// service, so this kit reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

// A plain stand-in of the Fabric SDK (io.fabric.sdk.android) for this build: crash reporting is a
// service, so a kit here is only something Fabric holds.
package io.fabric.sdk.android;

public abstract class Kit {
}

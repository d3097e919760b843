/*
 * Receives plain log messages, or messages paired with an arbitrary data object.
 */
package com.selvetor.android.fawryplugin.callbacks;

public interface MessageSink {
   public void logMessage(String msg);
   public void logMessageWithData(String msg, Object data);
}

// A small working replacement of the OtpView library (com.mukesh) for this build: the listener
// told when all the code's digits are typed.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}

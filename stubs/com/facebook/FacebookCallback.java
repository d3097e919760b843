// A plain stand-in of the Facebook SDK's FacebookCallback for this build (sign-in is a service).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

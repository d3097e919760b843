// A plain stand-in of the Facebook SDK's LoginManager for this build: Facebook sign-in is a sign-in
// service, so logging in signs in the SDK's stand-in account at once, with no sign-in screen, and the
// result comes back as the SDK's does: as an activity result of the host activity, which the app
// hands to its CallbackManager; that sets the current access token and calls the login callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    static final int REQUEST_CODE = 0xface;
    private static final String EXTRA_TOKEN = "com.facebook.login.TOKEN";
    private static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE,
                new CallbackManager.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent data = new Intent();
        data.putExtra(EXTRA_TOKEN, UUID.randomUUID().toString());
        data.putExtra(EXTRA_USER_ID, FacebookSdk.getStandInAccountId());
        data.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Activity.onActivityResult is protected: it is called as the framework calls it.
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new FacebookException("Login result could not be delivered", e);
                }
            }
        });
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
            AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN),
                    data.getStringExtra(EXTRA_USER_ID), data.getStringArrayListExtra(EXTRA_PERMISSIONS));
            AccessToken.setCurrentAccessToken(accessToken);
            if (callback != null) {
                callback.onSuccess(new LoginResult(accessToken));
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
        } else if (callback != null) {
            callback.onError(new FacebookException("Login failed"));
        }
        return true;
    }
}

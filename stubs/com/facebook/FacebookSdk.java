// A plain stand-in of the Facebook SDK (com.facebook) for this build: Facebook sign-in is a sign-in
// service, so the SDK keeps one stand-in account, which the login button signs in and the me request
// answers with. Tests may replace the account with setStandInAccount.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;
    private static String accountId = "100000000000001";
    private static String accountName = "Facebook Test User";
    private static String accountEmail = "facebook.test.user@example.com";

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setStandInAccount(String id, String name, String email) {
        accountId = id;
        accountName = name;
        accountEmail = email;
    }

    public static synchronized String getStandInAccountId() {
        return accountId;
    }

    static synchronized String getStandInAccountName() {
        return accountName;
    }

    static synchronized String getStandInAccountEmail() {
        return accountEmail;
    }
}

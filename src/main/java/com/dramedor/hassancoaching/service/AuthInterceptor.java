/*
 * Adds the stored user token as the Authorization header, plus a JSON Content-Type, to every
 * outgoing request. The token is read from Paper storage each time a request is sent, so a newly
 * saved login is used without rebuilding the client.
 */
package com.dramedor.hassancoaching.service;

import android.content.Context;
import android.os.SystemClock;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.dramedor.hassancoaching.course.AuthResponse;

import io.paperdb.Paper;

import java.io.IOException;

public class AuthInterceptor implements Interceptor {

    private Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
        // Paper has to be set up before attachAuthHeaders reads from Paper.book().
        Paper.init(context);
    }

    private static Response attachAuthHeaders(Interceptor.Chain chain, Context context) throws IOException {
        AuthResponse auth = Paper.book().read("UserData");
        // With no stored "UserData" the header is "0"; with stored data but a null token it is the
        // empty string. header() replaces any value the request already had.
        String token = auth == null ? "0" : auth.getToken();
        if (token == null)
            token = "";
        return chain.proceed(chain.request().newBuilder().
                header("Authorization", token).
                header("Content-Type", "application/json;charset=utf-8").build());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        SystemClock.sleep(0);
        return attachAuthHeaders(chain, context);
    }
}

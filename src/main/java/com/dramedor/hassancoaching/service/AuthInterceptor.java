package com.dramedor.hassancoaching.service;

import android.content.Context;
import android.os.SystemClock;

import b.ac;
import b.u;

import com.dramedor.hassancoaching.course.AuthResponse;

import io.paperdb.Paper;

import java.io.IOException;

public class AuthInterceptor implements u {

    private Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
        Paper.init(context);
    }

    /**
     * With no stored UserData the value is "0", and with a stored null token it is "". This way an
     * Authorization value is always attached.
     */
    private static ac attachAuthHeaders(u.a_2 chain, Context context) throws IOException {
        AuthResponse auth = Paper.book().read("UserData");
        String token = auth == null ? "0" : auth.getToken();
        if (token == null)
            token = "";
        return chain.a(chain.a().e().
                b("Authorization", token).
                b("Content-Type", "application/json;charset=utf-8").a());
    }

    @Override
    public ac a(u.a_2 chain) throws IOException {
        // A zero-millisecond sleep adds no delay.
        SystemClock.sleep(0);
        return attachAuthHeaders(chain, context);
    }
}

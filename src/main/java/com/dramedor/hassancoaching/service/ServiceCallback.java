package com.dramedor.hassancoaching.service;

import d.l;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes replies by HTTP code: 200 and 201 go to onSuccess, 300 to onRedirect, and everything else
 * to onError.
 */
public abstract class ServiceCallback<T> implements d.d_2<T> {

    @Override
    public void a(d.b_2<T> call, l<T> response) {
        if (response.a() != 400 && response.a() != 404) {
            if (response.a() == 200 || response.a() == 201)
                onSuccess(call, response, true);
            else if (response.a() == 300)
                onRedirect(response);
            else
                onError(response.b());
        } else {
            // For 400 and 404 the text is parsed as JSON and its "message" field is reported. If
            // parsing or reading fails, the fallback below runs.
            try {
                onError(new JSONObject(response.e().e()).getString("message"));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            onError(response.b());
        }
    }

    public abstract void onSuccess(d.b_2<T> call, l<T> response, boolean fromNetwork);

    public abstract void onRedirect(l<T> response);

    public abstract void onError(String error);
}

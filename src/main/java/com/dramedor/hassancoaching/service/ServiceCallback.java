/*
 * Turns Retrofit's single onResponse into three outcomes based on the HTTP status. 200 and 201 go
 * to onSuccess with fromNetwork set to true, and 300 goes to onRedirect. 400 and 404 go to onError
 * with the "message" field from the error body, falling back to the reason phrase; every other
 * code goes to onError with the reason phrase. Subclasses still implement onFailure for transport
 * errors.
 */
package com.dramedor.hassancoaching.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServiceCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // For example, 401 or 500 skips body parsing and goes straight to
        // onError(response.message()).
        if (response.code() != 400 && response.code() != 404) {
            if (response.code() == 200 || response.code() == 201)
                onSuccess(call, response, true);
            else if (response.code() == 300)
                onRedirect(response);
            else
                onError(response.message());
        } else {
            try {
                // For example, a 404 with body {"message":"Not found"} gives onError("Not found").
                // The return stops a second onError. A body that is not JSON, or has no "message"
                // key, throws JSONException and falls through to the reason phrase.
                onError(new JSONObject(response.errorBody().string()).getString("message"));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            onError(response.message());
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response, boolean fromNetwork);

    public abstract void onRedirect(Response<T> response);

    public abstract void onError(String error);
}

package com.selvetor.android.fawryplugin.network;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;

/**
 * Makes no call. Both methods return null without using their arguments.
 */
public class NoOpFawryApiService implements FawryApiService {
    @Override
    public Call<ResponseBody> sendRequest(@Body Object obj) {
        return null;
    }

    public Response executeRequest(Request request) {
        return null;
    }
}

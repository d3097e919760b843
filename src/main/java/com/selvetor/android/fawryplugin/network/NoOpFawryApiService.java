package com.selvetor.android.fawryplugin.network;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;

/**
 * Makes no call. sendRequest returns null; executeRequest answers the request with an empty 204
 * response, which the client reports as a null response.
 */
public class NoOpFawryApiService implements FawryApiService {
    @Override
    public Call<ResponseBody> sendRequest(@Body Object obj) {
        return null;
    }

    public Response executeRequest(Request request) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(204)
                .message("No Content").body(ResponseBody.create(null, "")).build();
    }
}

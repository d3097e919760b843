/*
 * Retrofit interface that posts any object as the body to the base URL's own path and returns the
 * raw response body.
 */
package com.selvetor.android.fawryplugin.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FawryApiService {

    @POST("./")
    Call<ResponseBody> sendRequest(@Body Object obj);
}

/*
 * Sends request objects to the server as JSON through Retrofit with a Gson converter and hands
 * each reply to a PaymentResultHandler. Each send first rebuilds the OkHttp client and the
 * Retrofit service, using SdkSession.serverUrl plus a service path as the base URL. A response
 * body is read as a string and wrapped in a RawResponse for handleResponse. A missing body, a read
 * error and a transport failure all go to handleError. One lazily created instance is shared by
 * every manager.
 */
package com.selvetor.android.fawryplugin.managers;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.models.RawResponse;
import com.selvetor.android.fawryplugin.network.ApiConstants;
import com.selvetor.android.fawryplugin.network.DebugInterceptor;
import com.selvetor.android.fawryplugin.network.FawryApiService;
import com.selvetor.android.fawryplugin.network.PaymentResultHandler;
import com.selvetor.android.fawryplugin.utils.FawryLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ApiClient instance;

    /**
     * Replaced on every initService call, so it always targets the base URL of the most recent
     * send.
     */
    private FawryApiService apiService;

    private ApiClient() {
        initService(null);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    // A null service path falls back to the default one
    private void initService(String servicePath) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The static flag is read on every rebuild, so a change to it takes effect on the next
        // request.
        loggingInterceptor.setLevel(FawryPluginAppClass.loggingEnabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Read and connect timeouts are both 60 seconds. The interceptors run in the order they
        // are added.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new DebugInterceptor())
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .build();

        // The base URL is a plain concatenation. For example, card tokens use serverUrl +
        // "/ECommerceWeb/Fawry/cards/cardToken/". Retrofit rejects a base URL whose path does not
        // end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(servicePath == null ? SdkSession.serverUrl + ApiConstants.servicePath
                        : SdkSession.serverUrl + servicePath)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        apiService = retrofit.create(FawryApiService.class);
    }

    /**
     * Uses the default ApiConstants.servicePath.
     */
    public void enqueueRequest(Object request, final PaymentResultHandler handler) {
        sendRequest(request, handler, null);
    }

    public void sendRequest(Object request, final PaymentResultHandler handler, String servicePath) {
        // The rebuild must come before creating the call so that the given path applies to this
        // request.
        initService(servicePath);
        Call<ResponseBody> call = apiService.sendRequest(request);
        // enqueue returns at once. The callback runs later on Retrofit's callback executor, which
        // is the main thread on Android.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null response, or a null from body(), goes to handleError as an ApiException
                    // "null response".
                    if (response != null && response.body() != null) {
                        // string() reads the whole body into memory and closes it. An IOException
                        // while reading goes to the catch below.
                        String json = response.body().string();
                        RawResponse rawResponse = new RawResponse(json);
                        handler.handleResponse(rawResponse);
                    } else {
                        handler.handleError(new ApiException("null response"));
                    }

                } catch (IOException ex) {
                    handler.handleError(ex);
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                FawryLogger.logThrowable(t);
                handler.handleError(t);

            }
        });
    }


}

/*
 * Builds the Retrofit ApiService once and caches it in a static field, so the same instance is
 * shared by every caller. The Context from the first call goes into the AuthInterceptor. Later
 * calls get the cached service, and the Context they pass is not used.
 */
package com.dramedor.hassancoaching.service;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static ApiService apiService;
    /**
     * Retrofit requires a base URL that ends in "/" so that relative paths such as
     * "api/User/Login" resolve under it.
     */
    public static String baseUrl = "https://learning-portal.example/";
    public static String baseUrlNoSlash = "https://learning-portal.example";

    public static ApiService getApiService(Context context) {
        if (apiService == null)
            apiService = createApiService(context);

        return apiService;
    }

    private static ApiService createApiService(Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Connect and read timeouts are each 100 seconds.
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        // Every request made through this client passes through AuthInterceptor, which adds the
        // Authorization and Content-Type headers.
        httpClient.addInterceptor(new AuthInterceptor(context));

        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}

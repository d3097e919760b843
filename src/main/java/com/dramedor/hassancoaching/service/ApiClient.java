package com.dramedor.hassancoaching.service;

import android.content.Context;

import b.x;

import d.m;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static ApiService apiService;
    /**
     * Both URLs must name the same host and differ only by the trailing slash.
     */
    public static String baseUrl = "https://learning-portal.example/";
    public static String baseUrlNoSlash = "https://learning-portal.example";

    /**
     * Built once and then cached. The Context from the first call is the one the interceptor keeps
     * for every later request.
     */
    public static ApiService getApiService(Context context) {
        if (apiService == null)
            apiService = createApiService(context);

        return apiService;
    }

    private static ApiService createApiService(Context context) {
        x.a_2 httpClient = new x.a_2();
        httpClient.a(100, TimeUnit.SECONDS);
        httpClient.b(100, TimeUnit.SECONDS);
        httpClient.a(new AuthInterceptor(context));

        x client = httpClient.a();

        m retrofit = new m.a_2()
                .a(baseUrl)
                .a(client)
                .a(d.a.a.a_2.a())
                .a();
        return retrofit.a(ApiService.class);
    }
}

package com.selvetor.android.fawryplugin.managers;

import b.ad;
import b.x;

import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.errors.ApiException;
import com.selvetor.android.fawryplugin.models.RawResponse;
import com.selvetor.android.fawryplugin.network.ApiConstants;
import com.selvetor.android.fawryplugin.network.DebugInterceptor;
import com.selvetor.android.fawryplugin.network.FawryApiService;
import com.selvetor.android.fawryplugin.network.PaymentResultHandler;
import com.selvetor.android.fawryplugin.utils.FawryLogger;

import d.l;
import d.m;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Singleton that sends every request and hands the outcome to a PaymentResultHandler.
 */
public class ApiClient {
    private static ApiClient instance;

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
        b.b.a_2 loggingInterceptor = new b.b.a_2();
        loggingInterceptor.a(FawryPluginAppClass.loggingEnabled ? b.b.a_2.a_3.BODY : b.b.a_2.a_3.NONE);

        x client = new x.a_2()
                .a(loggingInterceptor)
                .a(new DebugInterceptor())
                .b(60L, TimeUnit.SECONDS)
                .a(60L, TimeUnit.SECONDS)
                .a();

        m retrofit = new m.a_2()
                .a(servicePath == null ? SdkSession.serverUrl + ApiConstants.servicePath
                        : SdkSession.serverUrl + servicePath)
                .a(d.a.a.a_2.a())
                .a(client)
                .a();
        apiService = retrofit.a(FawryApiService.class);
    }

    public void enqueueRequest(Object request, final PaymentResultHandler handler) {
        sendRequest(request, handler, null);
    }

    /**
     * The client and service are rebuilt on every call, so a changed server URL or servicePath
     * applies to the next request. A given servicePath replaces ApiConstants.servicePath after the
     * server URL.
     */
    public void sendRequest(Object request, final PaymentResultHandler handler, String servicePath) {
        initService(servicePath);
        d.b_2<ad> call = apiService.sendRequest(request);
        call.a(new d.d_2<ad>() {
            @Override
            public void a(d.b_2<ad> call, l<ad> response) {
                try {
                    // A null response, or a null from d(), goes to handleError as an ApiException
                    // "null response".
                    if (response != null && response.d() != null) {
                        String json = response.d().e();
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
            public void a(d.b_2<ad> call, Throwable t) {
                // Failures are logged first, then passed to the handler.
                FawryLogger.logThrowable(t);
                handler.handleError(t);

            }
        });
    }


}

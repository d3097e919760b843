/*
 * OkHttp interceptor that checks a global test flag on each call. When the flag is off, it
 * forwards the request down the chain. When it is on, it answers the request locally with the
 * no-op service's empty response and logs the request body.
 */
package com.selvetor.android.fawryplugin.network;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.utils.FawryLogger;

import java.io.IOException;

public class DebugInterceptor implements Interceptor {

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8. It returns an empty string when
     * there is no body, and a fixed marker text if writing throws an IOException.
     */
    private String readRequestBody(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;

        // When the flag is set the request is not sent; only its body is logged, and the no-op
        // service's empty answer is returned.
        if (FawryPluginAppClass.testMode) {
            response = new NoOpFawryApiService().executeRequest(chain.request());
            FawryLogger.logMessage(readRequestBody(chain.request().body()));
        } else{
            // Normal path: the next interceptor or the network produces the response.
            response = chain.proceed(chain.request());
        }
        return  response;
    }
}

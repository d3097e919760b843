package com.selvetor.android.fawryplugin.network;

import b.ab;
import b.ac;
import b.u;

import com.selvetor.android.fawryplugin.managers.FawryPluginAppClass;
import com.selvetor.android.fawryplugin.utils.FawryLogger;

import java.io.IOException;

public class DebugInterceptor implements u {

    private String readRequestBody(ab request) {
        try {
            c.c_2 buffer = new c.c_2();
            if (request != null)
                request.a(buffer);
            else
                return "";
            return buffer.p();
        } catch (IOException e) {
            return "did not work";
        }
    }

    /**
     * readRequestBody returns an empty string for null and a fixed text when filling the buffer
     * throws IOException.
     */
    @Override
    public ac a(u.a_2 chain) throws IOException {
        ac response;

        // When the flag is set the request is not sent; only its body is logged.
        if (FawryPluginAppClass.b) {
            response = new NoOpFawryApiService().executeRequest(chain.a());
            FawryLogger.logMessage(readRequestBody(chain.a().d()));
        } else{
            response = chain.a(chain.a());
        }
        return  response;
    }
}

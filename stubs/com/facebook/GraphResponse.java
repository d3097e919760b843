// A plain stand-in of the Facebook SDK's GraphResponse for this build (sign-in is a service): the
// stand-in account's profile, or the error that replaced it.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject graphObject;
    private final FacebookException error;

    GraphResponse(JSONObject graphObject, FacebookException error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: " + (error == null ? 200 : 400)
                + ", graphObject: " + graphObject
                + ", error: " + (error == null ? null : error.getMessage()) + "}";
    }
}

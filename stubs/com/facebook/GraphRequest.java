// A plain stand-in of the Facebook SDK's GraphRequest for this build (sign-in is a service): the me
// request answers, on the main thread, the requested fields of the stand-in account that the token
// was issued to; the e-mail only when the token was granted "email".
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK's executeAsync, which calls the Graph API and returns a
     * GraphRequestAsyncTask, this returns nothing and builds the reply from FacebookSdk's local
     * account.
     */
    public void executeAsync() {
        JSONObject object = null;
        FacebookException error = null;
        if (accessToken == null || !accessToken.getUserId().equals(FacebookSdk.getStandInAccountId())) {
            error = new FacebookException("An active access token must be used to query information about the current user.");
        } else {
            try {
                object = me(parameters.getString("fields", "id,name"));
            } catch (JSONException e) {
                error = new FacebookException(e.getMessage(), e);
            }
        }
        final JSONObject result = object;
        final GraphResponse response = new GraphResponse(object, error);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(result, response);
                }
            }
        });
    }

    private JSONObject me(String fields) throws JSONException {
        String name = FacebookSdk.getStandInAccountName();
        String email = FacebookSdk.getStandInAccountEmail();
        JSONObject object = new JSONObject();
        for (String field : fields.split(",")) {
            switch (field.trim()) {
                case "id":
                    object.put("id", FacebookSdk.getStandInAccountId());
                    break;
                case "name":
                    object.put("name", name);
                    break;
                // The Graph API returns stored first and last names; here both are cut from one
                // name, and a name with no space fills both.
                case "first_name":
                    object.put("first_name", name.split(" ")[0]);
                    break;
                case "last_name":
                    object.put("last_name", name.substring(name.lastIndexOf(' ') + 1));
                    break;
                case "email":
                    if (email != null && accessToken.getPermissions().contains("email")) {
                        object.put("email", email);
                    }
                    break;
                default:
                    break;
            }
        }
        return object;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}

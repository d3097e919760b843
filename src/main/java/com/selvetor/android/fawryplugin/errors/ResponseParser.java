/*
 * Turns a raw JSON reply into the requested model and shows any failure as a dialog. The return
 * value is the model, a StatusException or an ApiException, so callers test its type instead of
 * catching.
 */
package com.selvetor.android.fawryplugin.errors;

import android.app.Activity;

import com.selvetor.android.fawryplugin.models.BaseResponse;
import com.selvetor.android.fawryplugin.models.RawResponse;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.utils.FawryLogger;
import com.google.gson.Gson;

public class ResponseParser {

	@SuppressWarnings("unchecked")
	public static Object parseResponse(Activity activity, RawResponse response, Class responseClass) {
		try {
			// A null body throws here and ends in the general catch as an ApiException.
			String body = new String(response.body);
			if (body.isEmpty()) {
				throw new StatusException(0, "response body cannot be empty or null", "response body cannot be empty or null");
			}
			FawryLogger.showDebugDialog(activity, body);
			Object responseObject = new Gson().fromJson(body, responseClass);
			// A responseClass outside BaseResponse fails this cast and also ends in the general
			// catch.
			BaseResponse baseResponse = (BaseResponse) responseObject;
			// A reply without statusCode reads as 0, so it counts as an error like any code other
			// than 200.
			if (baseResponse.getStatusCode() != 200) {
				throw new StatusException(baseResponse.getStatusCode(), baseResponse.getMessageCode(), baseResponse.getStatusDescription());
			}
			return responseObject;
		} catch (StatusException exception) {
			ErrorDialogs.showErrorDialog(activity, exception);
			return exception;
		} catch (Exception e) {
			FawryLogger.logException(e);
			DialogUtils.showException(activity, e);
			return new ApiException(e);
		}

	}
}

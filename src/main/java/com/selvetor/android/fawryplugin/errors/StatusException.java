/*
 * Server status error that stores messageCode as description and statusDescription as
 * errorMessage, the text the error dialog shows.
 */
package com.selvetor.android.fawryplugin.errors;

public class StatusException extends ApiException {
	public StatusException(int statusCode, String messageCode, String statusDescription) {
		this.code = statusCode;
		this.description = messageCode;
		this.errorMessage = statusDescription;
	}
}

/*
 * Unparsed reply text that ResponseParser turns into a model.
 */
package com.selvetor.android.fawryplugin.models;

public class RawResponse {
	public String body;

	public RawResponse(String body) {
		this.body = body;
	}

	@Override
	public String toString() {
		// Prints a fixed placeholder instead of "null" when no body is set.
		if (body!=null)
		return body;
		else return "response is null";
	}
}

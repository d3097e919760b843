/*
 * Error value for the plugin's requests. It carries a free-text detail, a wrapped cause, or the
 * code and message that StatusException fills in. The detail-only and empty constructors leave
 * code at 0 and message null.
 */
package com.selvetor.android.fawryplugin.errors;

import java.util.HashMap;
import java.util.Map;

public class ApiException extends Exception {
	private String detail;

	public ApiException() {
	}

	public ApiException(Throwable throwable) {
		super(throwable);
	}

	public ApiException(Exception e) {
		super(e);
	}

	public ApiException(String detail) {
		this.detail = detail;
	}

	public int getCode() {
		return code;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Shared table from status code to text, with entries for 200 and 401.
	 */
	public static Map<Integer, String> statusMessages = new HashMap<Integer, String>();

	static {
		statusMessages.put(200, "OK");
		statusMessages.put(401, "You Are nOt authorization");

	}

	public String getDetail() {
		return detail;
	}

	protected int code;
	protected String errorMessage;
	protected String description;

}

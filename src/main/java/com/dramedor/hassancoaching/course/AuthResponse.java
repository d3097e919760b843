package com.dramedor.hassancoaching.course;

import java.io.Serializable;

/**
 * Reply of the login, registration, confirmation and password routes. statusCode carries the
 * outcome; token is set once the account is confirmed, confirmationCode while a code is pending.
 */
public class AuthResponse implements Serializable {
    private int statusCode;
    private String message;
    private String token;
    private String confirmationCode;
    private boolean interested;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public boolean getInterested() {
        return interested;
    }
}

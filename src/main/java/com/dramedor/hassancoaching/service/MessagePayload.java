/*
 * Gson target for a notification's JSON data entry; only its message field is read.
 */
package com.dramedor.hassancoaching.service;

public class MessagePayload {

    private String message;

    public String getMessage() {
        return message;
    }
}

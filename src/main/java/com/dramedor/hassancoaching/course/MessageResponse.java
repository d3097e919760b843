/*
 * Reply carrying a single message string, read through one getter.
 */
package com.dramedor.hassancoaching.course;

public class MessageResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}

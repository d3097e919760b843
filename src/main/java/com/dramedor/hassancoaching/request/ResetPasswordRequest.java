package com.dramedor.hassancoaching.request;

import java.io.Serializable;

/**
 * A confirmation code with its phone, and the password to confirm or to set.
 */
public class ResetPasswordRequest implements Serializable {
    private String code;
    private String phone;
    private String password;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

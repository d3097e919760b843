/*
 * Sign-in body holding a phone, a password and a Facebook id. Each field has both a getter and a
 * setter, and the class is Serializable, so a filled request can be read back or passed on as one
 * object.
 */
package com.dramedor.hassancoaching.request;

import java.io.Serializable;

/**
 * Login by phone and password, or by Facebook id (api/User/LoginFormFacebook).
 */
public class LoginRequest implements Serializable {
    private String phone;
    private String password;
    private String facebookId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }
}

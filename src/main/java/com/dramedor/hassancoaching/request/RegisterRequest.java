/*
 * Sign-up body with name, user name, phone number, password and Facebook id. Only the phone number
 * and the password have getters, so code holding a request can read back just those two.
 */
package com.dramedor.hassancoaching.request;

public class RegisterRequest {
    private String name;
    private String userName;
    private String phoneNumber;
    private String password;
    private String facebookId;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }
}

package com.dramedor.hassancoaching.request;

/**
 * Profile changes; a null field is left as it was, image is a Base64 JPEG.
 */
public class ProfileRequest {
    private String name;
    private String phone;
    private String image;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

package com.dramedor.hassancoaching.course;

/**
 * The signed-in user's profile; image is a path on the server, like the course images.
 */
public class ProfileResponse {
    private String name;
    private String phone;
    private String image;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }
}

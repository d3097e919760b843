/*
 * Reply carrying only the about-us text, read through a single getter.
 */
package com.dramedor.hassancoaching.course;

public class AboutUsResponse {
    private String aboutUs;

    public String getAboutUs() {
        return aboutUs;
    }
}

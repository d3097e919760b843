/*
 * Reply wrapping a plain list of courses, read through one getter.
 */
package com.dramedor.hassancoaching.course;

import java.util.List;

public class CoursesResponse {
    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }
}

/*
 * A category with an id, a name and its courses; having only getters, its fields are filled by
 * whatever maps replies onto them.
 */
package com.dramedor.hassancoaching.course;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    private int id;
    private String name;
    private List<Course> courses;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Course> getCourses() {
        return courses;
    }
}

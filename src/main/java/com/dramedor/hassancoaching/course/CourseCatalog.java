package com.dramedor.hassancoaching.course;

import java.util.List;

/**
 * Subcategories of a category and its courses; a search fills relatedCourses with every course.
 */
public class CourseCatalog {
    private List<Category> categories;
    private List<Course> relatedCourses;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Course> getRelatedCourses() {
        return relatedCourses;
    }
}

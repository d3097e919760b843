package com.dramedor.hassancoaching.course;

/**
 * A home section: one category with its courses.
 */
public class CategoryResponse {
    public static class CategoryHolder {
        private Category category;

        public Category getCategory() {
            return category;
        }
    }
}

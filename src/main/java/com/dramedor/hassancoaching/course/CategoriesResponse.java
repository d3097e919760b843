package com.dramedor.hassancoaching.course;

import java.util.List;

/**
 * Top-level categories; statusCode 404 means the server no longer knows the session's token.
 */
public class CategoriesResponse {
    private int statusCode;
    private List<Category> categories;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Category> getCategories() {
        return categories;
    }
}

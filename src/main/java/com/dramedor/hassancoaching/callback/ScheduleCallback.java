/*
 * Delivers a loaded list of Course objects, a plain text message, or a boolean busy state to its
 * implementer.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.Course;

import java.util.List;

public interface ScheduleCallback {
    void onCoursesLoaded(List<Course> courses);
    void onMessage(String message);
    void onResult(boolean busy);
}

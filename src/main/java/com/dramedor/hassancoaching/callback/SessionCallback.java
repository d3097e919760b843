/*
 * Reports a loaded CourseDetail, a text message, or a boolean busy state back to its implementer.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.CourseDetail;

public interface SessionCallback {
    void onCourseDetailLoaded(CourseDetail courseDetail);
    void onMessage(String message);
    void onResult(boolean busy);
}

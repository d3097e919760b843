package com.dramedor.hassancoaching.course;

/**
 * An advertised course: its image and the id of the course it opens.
 */
public class CourseThumbnailResponse {
    public static class CourseThumbnail {
        private String image;
        private int courseId;

        public String getImage() {
            return image;
        }

        public int getCourseId() {
            return courseId;
        }
    }
}

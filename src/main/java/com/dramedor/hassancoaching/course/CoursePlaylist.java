/*
 * One titled playlist of a course with its image field, the user's progress value and its lessons,
 * each lesson giving an id, title and URL. The whole tree is Serializable, so a playlist with its
 * lessons can be passed as one object.
 */
package com.dramedor.hassancoaching.course;

import java.io.Serializable;
import java.util.List;

/**
 * A playlist of a course; progressValue is the signed-in user's share of lessons watched, in
 * percent.
 */
public class CoursePlaylist implements Serializable {
    private String title;
    private String images;
    private int progressValue;
    private List<CourseLesson> coursePlayList;

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public List<CourseLesson> getCoursePlayList() {
        return coursePlayList;
    }

    /**
     * Must stay Serializable so the enclosing playlist's list of lessons serializes with it.
     */
    public static class CourseLesson implements Serializable {
        private int id;
        private String title;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}

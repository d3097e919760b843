/*
 * Reply for one course's detail page: a CourseInfo header and the playlists that make up its
 * content. CourseInfo carries the base price and the enrollment flag, and may carry a Discount and
 * a Promo. hasDiscount reports a discount purely by whether that object is null.
 */
package com.dramedor.hassancoaching.course;

import java.util.List;

/**
 * One course with its playlists; a playlist's lessons come only when the course is enrolled or
 * free.
 */
public class CourseDetail {
    private CourseInfo course;
    private List<CoursePlaylist> courseContent;

    public CourseInfo getCourse() {
        return course;
    }

    public List<CoursePlaylist> getCourseContent() {
        return courseContent;
    }

    public static class CourseInfo {
        private int id;
        private String name;
        private String description;
        private int price;
        private String image;
        private boolean enrolled;
        private Discount discount;
        private Promo promo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public boolean isEnrolled() {
            return enrolled;
        }

        /**
         * True only when a discount object came with the reply; test this before using
         * getDiscount, which otherwise returns null.
         */
        public boolean hasDiscount() {
            return discount != null;
        }

        public Discount getDiscount() {
            return discount;
        }

        public Promo getPromo() {
            return promo;
        }
    }

    /**
     * Discount terms as sent: a name, two whole-number prices and an image, exposed through
     * getters only.
     */
    public static class Discount {
        private String name;
        private int price;
        private int decPrice;
        private String image;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getDecPrice() {
            return decPrice;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Holds a single URL string; getPromo can return null when no promo was sent.
     */
    public static class Promo {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

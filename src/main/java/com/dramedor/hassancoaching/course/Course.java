/*
 * Describes one listed course: its category, texts, whole-number price, image, the user's flags
 * and an optional nested offer. Every field is read through a getter. Being Serializable, with
 * Offer Serializable too, a whole Course can travel in a Bundle, as PaymentFragment reads one
 * under "COURSE".
 */
package com.dramedor.hassancoaching.course;

import java.io.Serializable;

/**
 * A course as listed; inMyFavorite and enrolled are the signed-in user's, and offer replaces
 * title, price and image while inOffer is set.
 */
public class Course implements Serializable {
    private int id;
    private String title;
    private String image;
    private String categoryName;
    private String overView;
    private String description;
    private int price;
    private boolean inMyFavorite;
    private boolean enrolled;
    private boolean inOffer;
    private Offer offer;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getOverView() {
        return overView;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public boolean getInMyFavorite() {
        return inMyFavorite;
    }

    /**
     * The only mutator here, so the favorite flag is the single field that can change after the
     * object is filled.
     */
    public void setInMyFavorite(boolean inMyFavorite) {
        this.inMyFavorite = inMyFavorite;
    }

    public boolean getEnrolled() {
        return enrolled;
    }

    public boolean getInOffer() {
        return inOffer;
    }

    public Offer getOffer() {
        return offer;
    }

    /**
     * Must stay Serializable, because Java serialization of a Course holding a non-null offer
     * would otherwise fail.
     */
    public static class Offer implements Serializable {
        private String title;
        private int price;
        private int oldPrice;
        private String image;

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getOldPrice() {
            return oldPrice;
        }

        public String getImage() {
            return image;
        }
    }
}

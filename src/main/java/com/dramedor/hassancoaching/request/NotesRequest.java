package com.dramedor.hassancoaching.request;

/**
 * A payment receipt (Base64 JPEG) with the user's notes.
 */
public class NotesRequest {
    private String image;
    private String notes;

    public void setImage(String image) {
        this.image = image;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}

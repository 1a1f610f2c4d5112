/*
 * Holds one course for the course list. The title and link are fixed at construction, while the
 * image is a drawable resource id that setImage can swap later.
 */
package com.prilania.vtbword.model.entity;

public class CourseModel {
    private final String title;
    private int image;
    private final String url;

    public CourseModel(String title, int image, String url) {
        this.title = title;
        this.image = image;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }
}

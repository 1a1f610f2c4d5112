/*
 * Holds one template entry as built from a catalog. The name and url stay public and writable,
 * while the thumbnail address and classes are fixed once built.
 */
package com.prilania.vtbword.model.entity;

/**
 * One template of a catalog; url and img are whole addresses on the content server.
 */
public class TemplateFileModel {
    public String name;
    public String url;
    /**
     * Empty when the catalog entry gives no image.
     */
    private final String img;
    private final String classes;

    public TemplateFileModel(String name, String url, String img, String classes) {
        this.name = name;
        this.url = url;
        this.img = img;
        this.classes = classes;
    }

    public String getImg() {
        return img;
    }

    public String getClasses() {
        return classes;
    }
}

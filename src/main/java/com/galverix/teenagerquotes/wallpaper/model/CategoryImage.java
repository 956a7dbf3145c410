/*
 * Holds one category entry's id, image and name as mutable strings, with accessors for the id and
 * name only.
 */
package com.galverix.teenagerquotes.wallpaper.model;

public class CategoryImage {
    private String imageId;

    private String catImage;

    private String catName;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    @Override
    public String toString() {
        // Fields print in declaration order under underscore-style labels, and string
        // concatenation renders any unset field as null.
        return "ClassPojo [img_id = " + imageId + ", cat_image = " + catImage + ", cat_name = " + catName + "]";
    }
}

/*
 * Holds one sub-category entry tying a parent category id to a sub-category's image, name and
 * image id, all as mutable strings with no checks on input.
 */
package com.galverix.teenagerquotes.wallpaper.model;

public class SubCategory {
    /**
     * Only setCatId writes this and only toString reads it.
     */
    private String catId;

    private String subCatImage;

    private String subCatName;

    private String imgSubCatId;

    public String getSubCatImage() {
        return subCatImage;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatImage(String subCatImage) {
        this.subCatImage = subCatImage;
    }

    public String getImgSubCatId() {
        return imgSubCatId;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public void setImgSubCatId(String imgSubCatId) {
        this.imgSubCatId = imgSubCatId;
    }

    @Override
    public String toString() {
        // Labels differ from field names, so subCatImage prints as sub_cat_img, and any field
        // never set prints as null.
        return "ClassPojo [cat_id = " + catId + ", sub_cat_img = " + subCatImage + ", sub_cat_name = " + subCatName + ", img_sub_cat_id = " + imgSubCatId + "]";
    }
}

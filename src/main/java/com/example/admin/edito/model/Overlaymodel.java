/*
 * A DBFlow row for one overlay image, keyed by imageId. Only imagePath and checkdownload have
 * setters; DownloadManagerOwn sets those two and saves the row once the image's file arrives.
 */
package com.example.admin.edito.model;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One overlay image of a category. checkdownload is 1 once the image is downloaded to imagePath.
 */
public class Overlaymodel extends BaseModel {
    /**
     * DownloadManagerOwn looks rows up by this key, and each download task carries it as its tag.
     */
    @PrimaryKey
    int imageId;
    int catid;
    String catName;
    String imageUrl;
    String imagePath;
    int checkdownload;

    public int getImageId() {
        return imageId;
    }

    public int getCatid() {
        return catid;
    }

    public String getCatName() {
        return catName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCheckdownload() {
        return checkdownload;
    }

    public void setCheckdownload(int checkdownload) {
        this.checkdownload = checkdownload;
    }
}

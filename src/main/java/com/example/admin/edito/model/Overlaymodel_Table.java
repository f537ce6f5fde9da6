/*
 * Column handles for building DBFlow queries on Overlaymodel rows: lookups by imageId, and filters
 * by catid and checkdownload.
 */
package com.example.admin.edito.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of Overlaymodel, as DBFlow's annotation processor would generate them.
 */
public final class Overlaymodel_Table {
    public static final Property<Integer> imageId = new Property<Integer>(Overlaymodel.class, "imageId");
    public static final Property<Integer> catid = new Property<Integer>(Overlaymodel.class, "catid");
    public static final Property<String> catName = new Property<String>(Overlaymodel.class, "catName");
    public static final Property<String> imagePath = new Property<String>(Overlaymodel.class, "imagePath");
    /**
     * checkdownload.eq(0) picks a category's rows that are still to download.
     */
    public static final Property<Integer> checkdownload = new Property<Integer>(Overlaymodel.class, "checkdownload");
}

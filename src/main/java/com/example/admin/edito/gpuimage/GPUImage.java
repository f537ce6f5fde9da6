package com.example.admin.edito.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies a filter to a picture. It computes on the CPU with android.graphics.
 */
public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap: the filter applied to the given picture. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }

    /** Lets go of the filter; the plain filter serves until another is set. */
    public void deleteImage() {
        filter = new GPUImageFilter();
    }
}

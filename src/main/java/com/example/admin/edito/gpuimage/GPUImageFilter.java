package com.example.admin.edito.gpuimage;

import android.graphics.Bitmap;

/**
 * The plain filter: it leaves the picture as it is. Subclasses change its pixels.
 */
public class GPUImageFilter {

    /** The filtered picture, as a new bitmap. */
    public Bitmap apply(Bitmap picture) {
        return picture.copy(Bitmap.Config.ARGB_8888, true);
    }
}

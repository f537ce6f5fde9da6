/*
 * Holds one Bitmap in a public static field, shared process-wide.
 */
package com.example.admin.horroreffectphotoeditor;

import android.graphics.Bitmap;

public class Glob {
    public static Bitmap sourcebitmap;
}

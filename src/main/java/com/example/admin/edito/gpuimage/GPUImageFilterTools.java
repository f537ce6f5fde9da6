/*
 * Builds the overlay filter, a screen blend. It scales the overlay bitmap to the picture's size,
 * blends red, green and blue pixel by pixel, and keeps the picture's alpha.
 */
package com.example.admin.edito.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImageFilterTools {

    public enum FilterType {
        BLEND_SCREEN
    }

    /** The filter of the given type; a blend filter lays the given bitmap over the picture. */
    public static GPUImageFilter createFilterForType(Context context, FilterType type, int value, Bitmap bitmap) {
        return new ScreenBlendFilter(bitmap);
    }

    /** Screen blend: each colour channel becomes 255 - (255 - a)(255 - b) / 255. */
    static class ScreenBlendFilter extends GPUImageFilter {
        private final Bitmap overlay;

        ScreenBlendFilter(Bitmap overlay) {
            this.overlay = overlay;
        }

        @Override
        public Bitmap apply(Bitmap picture) {
            int width = picture.getWidth(), height = picture.getHeight();
            // Both arrays hold one int per pixel in row order, for example 40 * 30 = 1200 for the
            // test photo.
            int[] pixels = new int[width * height], over = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            // Scaling lines up the overlay's pixel i with the picture's pixel i.
            Bitmap.createScaledBitmap(overlay, width, height, true).getPixels(over, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int blended = pixels[i] & 0xff000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int a = pixels[i] >> shift & 0xff, b = over[i] >> shift & 0xff;
                    // Example: a = 100 and b = 200 give 255 - 155 * 55 / 255 = 255 - 33 = 222 with
                    // integer division. The result stays within 0 to 255, so it never spills into
                    // the next channel.
                    blended |= (255 - (255 - a) * (255 - b) / 255) << shift;
                }
                pixels[i] = blended;
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
    }
}

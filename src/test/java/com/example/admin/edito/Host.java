package com.example.admin.edito;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import appwala.app.horroreffect.R;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the Android host does for the app and Robolectric leaves out, and waiting for its threads. */
final class Host {
    private Host() {
    }

    /** A photo of mine: a vertical gradient, so that every row differs. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                photo.setPixel(x, y, Color.rgb(6 * x, 8 * y, 90));
            }
        }
        return photo;
    }

    /** Opens Over on the photo, with the manifest's Picasso provider created as the host would. */
    static Over openOver(Bitmap photo) {
        Robolectric.setupContentProvider(PicassoProvider.class, "appwala.app.horroreffect.com.squareup.picasso");
        Pick_photo.sourceBitmap = photo;
        ActivityController<Over> controller = Robolectric.buildActivity(Over.class).setup().visible();
        idle();
        return controller.get();
    }

    /** The overlay strip's items: Lens, then one for each category. */
    static ViewGroup strip(Over over) {
        return (ViewGroup) ((ViewGroup) over.findViewById(R.id.horilist)).getChildAt(0);
    }

    /** Taps Lens in the strip, then lens number `lens` in its grid. */
    static void tapLens(Over over, int lens) {
        strip(over).getChildAt(0).performClick();
        idle();
        ((GridView) over.findViewById(R.id.item_grid_pager)).getChildAt(lens - 1).performClick();
    }

    /** Waits for the applied overlay and checks it is the photo screen-blended with a solid overlay colour. */
    static Bitmap assertScreenBlend(Over over, Bitmap photo, int overlay) throws InterruptedException {
        waitFor(() -> over.findViewById(R.id.seekbar).getVisibility() == View.VISIBLE);
        Bitmap blended = ((BitmapDrawable) ((ImageView) over.findViewById(R.id.gpu_image)).getDrawable()).getBitmap();
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                for (int shift = 0; shift < 24; shift += 8) {
                    int a = photo.getPixel(x, y) >> shift & 0xff, b = overlay >> shift & 0xff;
                    assertEquals(255 - (255 - a) * (255 - b) / 255.0, blended.getPixel(x, y) >> shift & 0xff, 1.0);
                }
            }
        }
        return blended;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while other threads work, until the condition holds or 20 s pass. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}

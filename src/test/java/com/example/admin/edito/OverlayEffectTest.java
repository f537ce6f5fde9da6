/*
 * Robolectric tests of applying a lens and saving with Next. The first blends lens 3 over the
 * photo and sets the opacity to 40. It then checks that Next stores the photo mixed with the blend
 * at that opacity in Pick_photo.sourceBitmap and finishes with RESULT_OK. The second checks that
 * Next with no overlay keeps the photo.
 */
package com.example.admin.edito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.SeekBar;

import appwala.app.horroreffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class OverlayEffectTest {

    @Test
    public void lensIsScreenBlendedItsOpacitySetAndNextSavesIt() throws Exception {
        Bitmap photo = Host.photo();
        Over over = Host.openOver(photo);
        Host.tapLens(over, 3);
        // Checked straight after the tap, before the blend is ready.
        assertEquals(View.VISIBLE, over.findViewById(R.id.progress1).getVisibility());
        int lens = BitmapFactory.decodeResource(over.getResources(), R.drawable.lens_3).getPixel(0, 0);
        Bitmap blended = Host.assertScreenBlend(over, photo, lens);
        SeekBar seekbar = over.findViewById(R.id.seekbar);
        assertEquals(100, seekbar.getProgress());
        seekbar.setProgress(40);
        // Progress 40 out of 100 becomes alpha 0.4 on the blended image view.
        assertEquals(0.4f, over.findViewById(R.id.gpu_image).getAlpha(), 0.001f);

        over.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        for (int shift = 0; shift < 24; shift += 8) {
            int a = photo.getPixel(5, 7) >> shift & 0xff, b = blended.getPixel(5, 7) >> shift & 0xff;
            // Example: a channel of 100 in the photo and 200 in the blend saves as 100 + 0.4 * 100
            // = 140, allowing 1 for rounding.
            assertEquals(a + 0.4 * (b - a), Pick_photo.sourceBitmap.getPixel(5, 7) >> shift & 0xff, 1.0);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(over).getResultCode());
        assertTrue(over.isFinishing());
    }

    @Test
    public void nextWithNoOverlayKeepsThePhoto() {
        Bitmap photo = Host.photo();
        Over over = Host.openOver(photo);
        over.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertTrue(Pick_photo.sourceBitmap.sameAs(photo));
        assertEquals(Activity.RESULT_OK, shadowOf(over).getResultCode());
    }
}

/*
 * Runs the shared scenario on this package's StickerView, then separately checks the scale
 * handle's math for a drag that is off the diagonal.
 */
package com.example.admin.edito.sticker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.example.admin.StickerScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and its own
     * pressed and deleted fields.
     */
    private final StickerScenario scenario = new StickerScenario();

    private StickerView sticker() {
        StickerView sticker = new StickerView(scenario.activity, new AbstractSticker.StickerListener() {
            public void StickerPressed(AbstractSticker v) {
                scenario.pressed = v;
            }

            public void StickerViewStikrPressed(StickerView v) {
            }

            public void StickerDeleteButtonPressed(AbstractSticker v) {
                scenario.deleted = v;
            }
        });
        // A 100 px bitmap gives the laid-out width that run expects.
        sticker.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        return sticker;
    }

    @Test
    public void stickerIsPressedMovedScaledFlippedAndClosed() {
        StickerView sticker = sticker();
        scenario.run(sticker, sticker::hideOptions, sticker::showOptions);
    }

    @Test
    public void scaleIsDistanceOverHalfDiagonalAndRotationIsAngleLess45() {
        StickerView sticker = sticker();
        StickerScenario.layOut(sticker);
        int[] c = StickerScenario.centre(sticker);
        StickerScenario.drag(sticker.scaleBtn, c[0], c[1], c[0] - 30, c[1] + 40);
        // The end point is √(30²+40²) = 50 from the centre, so the scale is 50 / 70.7 ≈ 0.707.
        assertEquals(50 / (Math.sqrt(2) * 50), sticker.getScaleFactor(), 0.001);
        // atan2(40, −30) ≈ 126.87°, so after the 45° offset the rotation should be about 81.87°.
        assertEquals(Math.toDegrees(Math.atan2(40, -30)) - 45, sticker.getRotation(), 0.001);
    }
}

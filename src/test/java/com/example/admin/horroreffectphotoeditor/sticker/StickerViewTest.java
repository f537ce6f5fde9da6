/*
 * Runs the same shared sticker scenario against this package's StickerView, with a listener that
 * records the pressed and deleted stickers on the scenario.
 */
package com.example.admin.horroreffectphotoeditor.sticker;

import android.graphics.Bitmap;

import com.example.admin.StickerScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private final StickerScenario scenario = new StickerScenario();

    private StickerView sticker() {
        StickerView sticker = new StickerView(scenario.activity, new AbstractSticker.StickerListener() {
            public void StickerPressed(AbstractSticker v) {
                scenario.pressed = v;
            }

            // Left empty because the scenario checks only pressed and deleted.
            public void StickerViewStikrPressed(StickerView v) {
            }

            public void StickerDeleteButtonPressed(AbstractSticker v) {
                scenario.deleted = v;
            }
        });
        // Sized at 100 px to match the width that run asserts after layout.
        sticker.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        return sticker;
    }

    @Test
    public void stickerIsPressedMovedScaledFlippedAndClosed() {
        StickerView sticker = sticker();
        // Method references let run toggle the option buttons without knowing this package's
        // StickerView type.
        scenario.run(sticker, sticker::hideOptions, sticker::showOptions);
    }
}

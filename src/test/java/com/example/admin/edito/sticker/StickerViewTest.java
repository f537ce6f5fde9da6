package com.example.admin.edito.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    AbstractSticker pressed, deleted;

    private StickerView layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        StickerView sticker = new StickerView(activity, new AbstractSticker.StickerListener() {
            public void StickerPressed(AbstractSticker v) {
                pressed = v;
            }

            public void StickerViewStikrPressed(StickerView v) {
            }

            public void StickerDeleteButtonPressed(AbstractSticker v) {
                deleted = v;
            }
        });
        sticker.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        return sticker;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The sticker's centre in the window, as the scale handle measures from it. */
    private static int[] centre(StickerView sticker) {
        int[] loc = new int[2];
        sticker.getLocationInWindow(loc);
        return new int[]{loc[0] + sticker.getMeasuredWidth() / 2, loc[1] + sticker.getMeasuredHeight() / 2};
    }

    @Test
    public void stickerIsPressedMovedScaledFlippedAndClosed() {
        StickerView sticker = layOut();
        assertEquals(100, sticker.getMeasuredWidth());
        drag(sticker.root, 50, 50, 75, 90);
        assertSame(sticker, pressed);
        assertEquals(25f, sticker.getTranslationX(), 0.001f);
        assertEquals(40f, sticker.getTranslationY(), 0.001f);

        // On the down-right diagonal, twice half the diagonal away: scale 2, rotation 0.
        int[] c = centre(sticker);
        drag(sticker.scaleBtn, c[0], c[1], c[0] + 100, c[1] + 100);
        assertEquals(2f, sticker.getScaleFactor(), 0.001f);
        assertEquals(0f, sticker.getRotation(), 0.001f);
        assertEquals(2f, sticker.getScaleX(), 0.001f);

        sticker.flipBtn.performClick();
        assertEquals(-2f, sticker.getScaleX(), 0.001f);
        sticker.flipBtn.performClick();
        assertEquals(2f, sticker.getScaleX(), 0.001f);

        sticker.closeBtn.performClick();
        assertSame(sticker, deleted);
        sticker.hideOptions();
        assertEquals(View.GONE, sticker.scaleBtn.getVisibility());
        assertEquals(View.GONE, sticker.flipBtn.getVisibility());
        assertEquals(View.GONE, sticker.closeBtn.getVisibility());
        sticker.showOptions();
        assertEquals(View.VISIBLE, sticker.closeBtn.getVisibility());
    }

    @Test
    public void scaleIsDistanceOverHalfDiagonalAndRotationIsAngleLess45() {
        StickerView sticker = layOut();
        int[] c = centre(sticker);
        drag(sticker.scaleBtn, c[0], c[1], c[0] - 30, c[1] + 40);
        assertEquals(50 / (Math.sqrt(2) * 50), sticker.getScaleFactor(), 0.001);
        assertEquals(Math.toDegrees(Math.atan2(40, -30)) - 45, sticker.getRotation(), 0.001);
    }
}

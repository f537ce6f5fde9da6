/*
 * Drives a sticker through a Robolectric activity and checks each gesture's effect: layout, drag,
 * scale handle, flip, close and option visibility. Touches are built as down, move and up events
 * and sent straight to child views. run reads pressed and deleted, so the caller's listener must
 * set them on this same instance.
 */
package com.example.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.robolectric.Robolectric;

/** The sticker scenario, the same in both sticker packages; each package's listener sets pressed and deleted. */
public final class StickerScenario {
    public View pressed, deleted;
    /**
     * Set up and made visible so the window exists and views placed in it get real window
     * locations.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();

    /** Lays the sticker out at the top left of the activity. */
    public static void layOut(RelativeLayout sticker) {
        FrameLayout frame = new FrameLayout(sticker.getContext());
        frame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ((Activity) sticker.getContext()).setContentView(frame);
        // Runs pending main-looper work so the layout pass finishes and measured sizes are
        // non-zero before anything reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Event times 0, 10 and 20 keep the sequence in order; the move and the up both use the
        // end point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The sticker's centre in the window, as the scale handle measures from it. */
    public static int[] centre(View sticker) {
        int[] loc = new int[2];
        sticker.getLocationInWindow(loc);
        // Integer halves, so an odd width drops the half pixel.
        return new int[]{loc[0] + sticker.getMeasuredWidth() / 2, loc[1] + sticker.getMeasuredHeight() / 2};
    }

    /** Runs the scenario on a sticker that shows a 100 px picture. */
    public void run(RelativeLayout sticker, Runnable hideOptions, Runnable showOptions) {
        layOut(sticker);
        assertEquals(100, sticker.getMeasuredWidth());
        // Dragging the root child from (50,50) to (75,90) must move the whole sticker by (25,40).
        drag(sticker.findViewById(appwala.app.horroreffect.R.id.sticker_root), 50, 50, 75, 90);
        assertSame(sticker, pressed);
        assertEquals(25f, sticker.getTranslationX(), 0.001f);
        assertEquals(40f, sticker.getTranslationY(), 0.001f);

        // On the down-right diagonal, twice half the diagonal away: scale 2, rotation 0.
        int[] c = centre(sticker);
        View scale = sticker.findViewById(appwala.app.horroreffect.R.id.scale);
        // Half of the 100 px square's diagonal is 50√2 ≈ 70.7, and the drag ends 100√2 ≈ 141.4
        // from the centre, hence the ratio 2.
        drag(scale, c[0], c[1], c[0] + 100, c[1] + 100);
        assertEquals(2f, sticker.getScaleX(), 0.001f);
        assertEquals(0f, sticker.getRotation(), 0.001f);

        View flip = sticker.findViewById(appwala.app.horroreffect.R.id.flip);
        flip.performClick();
        assertEquals(-2f, sticker.getScaleX(), 0.001f);
        // The same drag after a flip must keep the negative sign, so the handle sets only the size
        // and the flip sets the sign.
        drag(scale, c[0], c[1], c[0] + 100, c[1] + 100);
        assertEquals(-2f, sticker.getScaleX(), 0.001f);
        flip.performClick();
        assertEquals(2f, sticker.getScaleX(), 0.001f);

        View close = sticker.findViewById(appwala.app.horroreffect.R.id.close);
        close.performClick();
        assertSame(sticker, deleted);
        hideOptions.run();
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.GONE, flip.getVisibility());
        assertEquals(View.GONE, scale.getVisibility());
        // Only close and scale are checked after showing; flip's visibility is not asserted here.
        showOptions.run();
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.VISIBLE, scale.getVisibility());
    }
}

/*
 * Hosts the BackgroundContainer fragment in a minimal activity, taps three of its buttons and
 * checks the positions the host receives, then checks that all ten buttons show different bitmaps.
 */
package com.example.admin.horroreffectphotoeditor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.example.admin.horroreffectphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundContainerTest {

    /** A host activity of mine, as the README shows one. */
    public static class Host extends FragmentActivity implements BackgroundContainer.onBackgroudSelect {
        /**
         * Positions are kept in call order, so the assertion checks both the order and that each
         * tap reports exactly once.
         */
        final List<Integer> selected = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // A generated id gives the fragment transaction a container to add into.
            frame.setId(View.generateViewId());
            setContentView(frame);
            // commitNow adds the fragment synchronously, so its buttons exist once onCreate
            // returns and the test can find them.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new BackgroundContainer()).commitNow();
        }

        @Override
        public void onBGSelect(int pos) {
            selected.add(pos);
        }
    }

    @Test
    public void tappedBackgroundsReachTheHostAndTheirPicturesDiffer() {
        // setup() takes the activity through create, start and resume.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.findViewById(R.id.background1).performClick();
        host.findViewById(R.id.background5).performClick();
        host.findViewById(R.id.background10).performClick();
        assertEquals(List.of(1, 5, 10), host.selected);

        int[] ids = {R.id.background1, R.id.background2, R.id.background3, R.id.background4, R.id.background5,
                R.id.background6, R.id.background7, R.id.background8, R.id.background9, R.id.background10};
        List<Bitmap> pictures = new ArrayList<>();
        for (int id : ids) {
            Bitmap picture = ((BitmapDrawable) ((ImageButton) host.findViewById(id)).getDrawable()).getBitmap();
            // Each new bitmap is compared with every one before it, 45 pairs for ten; a drawable
            // that is not a BitmapDrawable fails the cast before this.
            for (Bitmap other : pictures) {
                assertFalse(picture.sameAs(other));
            }
            pictures.add(picture);
        }
    }
}

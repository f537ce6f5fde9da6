/*
 * Robolectric tests of Pick_photo, started through the package's launch intent. The first answers
 * the picture request with a PNG of the test photo and checks that Over is opened on the decoded
 * photo. It then blends lens 3 in Over, passes Over's result back and checks that the shown bitmap
 * is the edited one. The second cancels the request and checks that the app closes.
 */
package com.example.admin.edito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import appwala.app.horroreffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

    private static Bitmap shown(Pick_photo pick) {
        // photo is package-private, so the test reaches it by sharing the package.
        return ((BitmapDrawable) pick.photo.getDrawable()).getBitmap();
    }

    /** The app as its launcher starts it. */
    private static Pick_photo launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest makes Pick_photo the launcher activity.
        assertEquals(Pick_photo.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Pick_photo.class, launcher).setup().get();
    }

    @Test
    public void pickedPhotoIsEditedInOverAndShownBack() throws Exception {
        Pick_photo pick = launch();
        ShadowActivity.IntentForResult ask = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        assertEquals("image/*", ask.intent.getType());

        Bitmap photo = Host.photo();
        File png = new File(pick.getCacheDir(), "mine.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the decoded photo can match the original pixel for pixel with
            // sameAs.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The content resolver opens a file URI, which stands in for a picked picture.
        shadowOf(pick).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult edit = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Over.class.getName(), edit.intent.getComponent().getClassName());
        assertTrue(Pick_photo.sourceBitmap.sameAs(photo));

        // Robolectric does not start the requested Over, so the test builds it directly on the
        // decoded photo.
        Over over = Host.openOver(Pick_photo.sourceBitmap);
        Host.tapLens(over, 3);
        Host.waitFor(() -> over.findViewById(R.id.seekbar).getVisibility() == View.VISIBLE);
        over.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // Passing Over's result code and intent back under the edit request makes Pick_photo show
        // sourceBitmap, now the blended photo.
        shadowOf(pick).receiveResult(edit.intent, shadowOf(over).getResultCode(), shadowOf(over).getResultIntent());
        assertSame(Pick_photo.sourceBitmap, shown(pick));
        assertFalse(shown(pick).sameAs(photo));
    }

    @Test
    public void cancellingThePictureRequestClosesTheApp() {
        Pick_photo pick = launch();
        // With no data, sourceBitmap stays null, so Pick_photo finishes.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(pick.isFinishing());
    }
}

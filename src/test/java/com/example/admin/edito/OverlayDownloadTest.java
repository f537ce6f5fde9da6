/*
 * Robolectric tests of downloading an overlay category through FileDownloader. The first test
 * serves the overlay files from a local HTTP server and taps an image of a category that is not
 * yet downloaded. It checks the progress dialog and notifications, that the files land byte for
 * byte under the external files directory with their rows marked, and that a downloaded image then
 * applies as a screen blend. The second test runs with no server, then checks the failure
 * notification and that no row is marked. The before and after methods bind the download service
 * and let late callbacks arrive.
 */
package com.example.admin.edito;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.widget.GridView;

import appwala.app.horroreffect.R;

import com.example.admin.edito.model.Overlaymodel;
import com.example.admin.edito.model.Overlaymodel_Table;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import overlayserver.OverlayServer;

@RunWith(RobolectricTestRunner.class)
public class OverlayDownloadTest {
    /**
     * The directory the local server serves; the downloads are compared byte for byte with its
     * files.
     */
    private final File served = new File("stubs/overlay-server/files").getAbsoluteFile();

    /** FileDownloader lives on between tests, so one download service serves them all. */
    private static IBinder downloadService;

    /** Robolectric binds no service: do the host's part for FileDownloader's download service. */
    @Before
    public void bindDownloadService() {
        if (downloadService == null) {
            downloadService = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent());
        }
        Application app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh application, so the binding is registered every time, even when
        // the binder is reused.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService);
    }

    /** FileDownloader lives on between tests: let a test's last retries reach the app before the next. */
    @After
    public void letDownloadsFinish() throws InterruptedException {
        // About one second spent running the main looper through Host.waitFor instead of plain
        // sleep, so that posted callbacks are delivered.
        long end = System.currentTimeMillis() + 1000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static Over openAndTapImage(int category, int image) {
        Over over = Host.openOver(Host.photo());
        Host.strip(over).getChildAt(category).performClick();
        Host.idle();
        GridView grid = over.findViewById(R.id.item_grid_pager);
        // Goes through the grid's click listener with the tapped child, position and id. In a
        // category that is not yet downloaded, this starts the download.
        grid.performItemClick(grid.getChildAt(image), image, image);
        return over;
    }

    private static List<Overlaymodel> category(int catid) {
        return SQLite.select().from(Overlaymodel.class).where(Overlaymodel_Table.catid.eq(catid)).queryList();
    }

    private static String notification(Over over, int catid, String field) {
        NotificationManager manager = (NotificationManager) over.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted with the category id as their id, so one notification per
        // category carries the changing text.
        return shadowOf(manager).getNotification(catid).extras.getCharSequence(field).toString();
    }

    @Test
    public void categoryDownloadsFromTheServerAndItsImagesApply() throws Exception {
        HttpServer server = OverlayServer.start(OverlayServer.PORT, served);
        try {
            Over over = openAndTapImage(2, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Art Modern", notification(over, 2, Notification.EXTRA_TITLE));
            assertEquals("Download in progress", notification(over, 2, Notification.EXTRA_TEXT));
            dialog.dismiss();
            // Tapping the category again while it downloads shows the same dialog again.
            Host.strip(over).getChildAt(2).performClick();
            assertTrue(dialog.isShowing());

            // The dialog closes when the category is done. waitFor gives up after 20 s, so the
            // asserts below then fail instead of hanging.
            Host.waitFor(() -> !dialog.isShowing());
            assertEquals("Download complete", notification(over, 2, Notification.EXTRA_TEXT));
            for (Overlaymodel image : category(2)) {
                // Each file is named after the last segment of its imageUrl and stored under
                // overlay in the external files directory.
                File file = new File(over.getExternalFilesDir(null), "overlay/" + new File(image.getImageUrl()).getName());
                assertEquals(file.getAbsolutePath(), image.getImagePath());
                assertEquals(1, image.getCheckdownload());
                assertArrayEquals(Files.readAllBytes(new File(served, file.getName()).toPath()), Files.readAllBytes(file.toPath()));
            }
            GridView grid = over.findViewById(R.id.item_grid_pager);
            // With every row marked, the category's adapter reports it as downloaded.
            assertTrue(((Over.Horilist) grid.getAdapter()).mcheck);

            grid.performItemClick(grid.getChildAt(1), 1, 1);
            // The served overlay is taken as one solid colour, so its pixel (0, 0) gives the
            // blend's overlay value.
            Host.assertScreenBlend(over, Host.photo(), BitmapFactory.decodeFile(category(2).get(1).getImagePath()).getPixel(0, 0));
        } finally {
            // Stops with no delay, so the port is free for the next start.
            server.stop(0);
        }
    }

    @Test
    public void withNoServerTheDownloadFailsAndRowsStayNotDownloaded() throws Exception {
        // No server is started here, so every request fails to connect.
        Over over = openAndTapImage(3, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals("Check Internet Connection", notification(over, 3, Notification.EXTRA_TEXT));
        for (Overlaymodel image : category(3)) {
            // The error path only reports to the callback, so each row keeps checkdownload 0.
            assertEquals(0, image.getCheckdownload());
        }
    }
}

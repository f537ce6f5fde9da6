/*
 * Robolectric tests of Over's overlay strip and panel, with the bundled catalogue loaded into the
 * database. The first opens and closes the panel from the strip and checks that back first hides
 * the panel and then finishes Over. The second checks that the catalogue rows are loaded only once
 * across two openings. It also checks that a category's adapter reports the category as downloaded
 * only when every one of its rows is marked.
 */
package com.example.admin.edito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import appwala.app.horroreffect.R;

import com.example.admin.edito.model.Overlaymodel;
import com.example.admin.edito.model.Overlaymodel_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverBrowseTest {

    @Test
    public void stripShowsLensAndEachCategoryAndTheirGrids() {
        Over over = Host.openOver(Host.photo());
        View panel = over.findViewById(R.id.layout);
        GridView grid = over.findViewById(R.id.item_grid_pager);
        // Lens plus three categories.
        assertEquals(4, Host.strip(over).getChildCount());
        assertEquals(View.GONE, panel.getVisibility());

        Host.strip(over).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Art Modern", ((TextView) over.findViewById(R.id.item_textView_pager)).getText().toString());
        // Strip item 0 is Lens, so item 2 is the second category, Art Modern, with three images.
        assertEquals(3, grid.getAdapter().getCount());

        Host.strip(over).getChildAt(0).performClick();
        assertEquals("Lens", ((TextView) over.findViewById(R.id.item_textView_pager)).getText().toString());
        assertEquals(20, grid.getAdapter().getCount());

        over.findViewById(R.id.file_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        Host.strip(over).getChildAt(3).performClick();
        // With the panel open, the first back press only closes it.
        over.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(over.isFinishing());
        over.onBackPressed();
        assertTrue(over.isFinishing());
    }

    /**
     * Marks a row the way DownloadManagerOwn does on completion: it sets a path and checkdownload
     * 1, then saves.
     */
    private static void markDownloaded(int imageId) {
        Overlaymodel image = SQLite.select().from(Overlaymodel.class)
                .where(Overlaymodel_Table.imageId.eq(imageId)).querySingle();
        image.setImagePath("/overlay/" + imageId + ".png");
        image.setCheckdownload(1);
        image.save();
    }

    @Test
    public void catalogueLoadsOnceAndAPartlyDownloadedCategoryIsNotDownloaded() {
        Host.openOver(Host.photo()).finish();
        markDownloaded(4);
        Over over = Host.openOver(Host.photo());
        // Still nine rows after a second opening, and the mark on image 4 survives, so the
        // catalogue did not overwrite the saved rows.
        assertEquals(9, SQLite.select().from(Overlaymodel.class).queryList().size());
        assertEquals(1, SQLite.select().from(Overlaymodel.class).where(Overlaymodel_Table.checkdownload.eq(1))
                .queryList().size());
        assertEquals(4, Host.strip(over).getChildCount());

        GridView grid = over.findViewById(R.id.item_grid_pager);
        Host.strip(over).getChildAt(2).performClick();
        assertFalse(((Over.Horilist) grid.getAdapter()).mcheck);
        markDownloaded(5);
        markDownloaded(6);
        // Marking 5 and 6 as well covers all three Art Modern images, so reopening the category
        // turns mcheck true.
        Host.strip(over).getChildAt(2).performClick();
        assertTrue(((Over.Horilist) grid.getAdapter()).mcheck);
    }
}

/*
 * Lets the user lay a chosen overlay image over the shared photo in Pick_photo.sourceBitmap,
 * preview it, and write the result back. Overlay categories come from a local SQLite table; the
 * first time that table is empty, it is filled from a JSON file packed in a bundled zip asset. A
 * horizontal strip picks a category (entry 0 is a built-in "Lens" set) and a grid shows its
 * images. A category's images are downloaded on first use, with a notification and a progress
 * dialog. Picking an image screen-blends it on a worker thread, and the seekbar sets how strongly
 * the preview and the saved result show it.
 */
package com.example.admin.edito;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import appwala.app.horroreffect.R;

import com.example.admin.edito.download.DownloadListner;
import com.example.admin.edito.download.DownloadManagerOwn;
import com.example.admin.edito.download.Download_Own_interface;
import com.example.admin.edito.gpuimage.GPUImage;
import com.example.admin.edito.gpuimage.GPUImageFilter;
import com.example.admin.edito.gpuimage.GPUImageFilterTools;
import com.example.admin.edito.model.Overlaymodel;
import com.example.admin.edito.model.Overlaymodel_Table;
import com.example.admin.edito.model.Responce;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.widget.HListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * The activity is its own grid item listener and seekbar listener, so grid taps go to onItemClick
 * and seekbar moves go to onProgressChanged.
 */
public class Over extends AppCompatActivity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    GridView grid;
    ProgressBar progress, progress1;
    HListView horizontalListView;
    ImageView file_close;
    TextView categoryTitle;
    ImageView img, gpu_image;
    private GPUImage gpuImage;
    DownloadManagerOwn downloadManagerOwn;
    /**
     * Category whose images are in the grid. It starts at 0, which onItemClick reads as the
     * bundled lens set, until a category in the strip is tapped.
     */
    int CurrentCatid;
    /**
     * Panel holding the category title and the image grid. It is shown when a category is picked
     * and hidden by the close button, by Back, or when an image is applied.
     */
    RelativeLayout layout;
    ProgressDialog progressDialog;
    DownloadListner downloadListner;
    NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    SeekBar seekbar;
    /**
     * Last preview made by composeOverSource. savePic uses it as is when the seekbar is at its
     * maximum.
     */
    Bitmap src;
    Toolbar toolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_effect);
        setTitle("Overlay");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading..");
        downloadListner = new DownloadListner();

        // Download callbacks. Per-image results go to downloadListner. Category results update the
        // notification and, if that category is the one on screen, reload the grid with the local
        // files and close the dialog.
        downloadManagerOwn = new DownloadManagerOwn(new Download_Own_interface() {
            @Override
            public void ondownloaded_Imageid(int imageid) {
                downloadListner.downloaded_id(imageid);
            }

            @Override
            public void downlodedCategory(int catid, boolean status) {
                Log.e("catid", catid + ":");

                if (status) {
                    // A true status gives "Download complete". A false status gives the "Check
                    // Internet Connection" text. Both reuse the builder that
                    // show_notification(catid, true, false) set up when the download began.
                    show_notification(catid, false, false);
                } else
                    show_notification(catid, false, true);

                if (catid == CurrentCatid) {
                    // checkImageDownloaded is asked again, so the grid only changes to file-backed
                    // thumbnails once every row of the category is marked downloaded.
                    if (checkImageDownloaded(CurrentCatid)) {
                        grid.setAdapter(new Horilist(getArraylistfromcategorynumber(CurrentCatid), true));
                    }
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onErrorDownloaded(int imageid) {
                downloadListner.errored_downloaded_id(imageid);
            }
        });

        gpuImage = new GPUImage(this);
        horizontalListView = findViewById(R.id.horilist);
        layout = findViewById(R.id.layout);
        grid = findViewById(R.id.item_grid_pager);
        categoryTitle = findViewById(R.id.item_textView_pager);
        progress = findViewById(R.id.progress);
        progress1 = findViewById(R.id.progress1);
        img = findViewById(R.id.img);
        file_close = findViewById(R.id.file_close);
        gpu_image = findViewById(R.id.gpu_image);
        // The base image is the bitmap set earlier by Pick_photo. The overlay preview is drawn in
        // gpu_image above it.
        img.setImageBitmap(Pick_photo.sourceBitmap);

        seekbar = findViewById(R.id.seekbar);
        // The seekbar stays hidden until applyFilter_nottwin has a preview to fade.
        seekbar.setVisibility(View.INVISIBLE);
        seekbar.setOnSeekBarChangeListener(this);

        // The table is seeded from the bundled zip only when it has no rows, so the records are
        // saved once and not duplicated on later launches.
        if (SQLite.select().from(Overlaymodel.class).queryList().isEmpty())
            getOffliendata();
        // Must run after seeding, because it reads the category ids from the table.
        sethorizontalilst();
        grid.setOnItemClickListener(this);
        file_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the category panel is open, Back only closes it and does not leave the activity.
        if (layout.getVisibility() == View.VISIBLE)
            layout.setVisibility(View.GONE);
        else super.onBackPressed();
    }

    /**
     * Writes the chosen result into Pick_photo.sourceBitmap and finishes with RESULT_OK. At full
     * seekbar it keeps the composed preview. Otherwise it draws the filtered bitmap over a mutable
     * ARGB_8888 copy of the source with an alpha scaled from the seekbar.
     */
    private void savePic() {
        gpu_image = null;
        if (src != null && seekbar.getProgress() == seekbar.getMax()) {
            Pick_photo.sourceBitmap = src;
        } else {
            Bitmap bitmap = gpuImage.getBitmapWithFilterApplied(Pick_photo.sourceBitmap);
            Bitmap workingBitmap = Pick_photo.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(workingBitmap);
            Paint paint = new Paint();
            // Maps the seekbar onto 0..255. For example, progress 40 of max 100 gives (int)(0.4 *
            // 255) = 102.
            paint.setAlpha((int) ((seekbar.getProgress() / (seekbar.getMax() * 1.0f)) * 255));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            Pick_photo.sourceBitmap = workingBitmap;
        }
        setResult(RESULT_OK);
        // The temporary filter image is released before finish(), once all bitmaps above are made.
        gpuImage.deleteImage();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        int id = item.getItemId();
        if (id == R.id.action_next) {
            savePic();
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    /**
     * The GPU filter runs on a new thread, so the screen-blend render does not block the UI. Only
     * the finished bitmap is passed back to the UI thread, where views may be touched. The
     * progress spinner shows and the seekbar hides while the work runs.
     */
    private void applyFilter_nottwin(final Bitmap bmp, final int no) {
        progress1.setVisibility(View.VISIBLE);
        seekbar.setVisibility(View.INVISIBLE);
        new Thread(new Runnable() {
            GPUImageFilter filter;

            @Override
            public void run() {
                if (no == 0)
                    filter = GPUImageFilterTools.createFilterForType(Over.this, GPUImageFilterTools.FilterType.BLEND_SCREEN, 0, bmp);
                else
                    filter = GPUImageFilterTools.createFilterForType(Over.this, GPUImageFilterTools.FilterType.BLEND_SCREEN, 0, bmp);

                // The filter stays set on the shared gpuImage, and savePic calls
                // getBitmapWithFilterApplied again with it.
                gpuImage.setFilter(filter);
                final Bitmap filterBitmap = gpuImage.getBitmapWithFilterApplied(Pick_photo.sourceBitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The blend result is clipped to the source's opaque area by
                        // composeOverSource. It is then shown at full strength, with the seekbar
                        // reset to 100 to match.
                        src = composeOverSource(filterBitmap, Pick_photo.sourceBitmap);
                        gpu_image.setImageBitmap(src);
                        progress1.setVisibility(View.GONE);
                        seekbar.setProgress(100);
                        seekbar.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Log.e("Itemclick", CurrentCatid + ":" + position);
        // For category 0, position p loads the drawable "lens_(p+1)". For example, position 4
        // gives "lens_5".
        if (CurrentCatid == 0) {
            layout.setVisibility(View.GONE);
            String name = "lens_" + (position + 1);
            applyFilter_nottwin(BitmapFactory.decodeResource(getResources(), drawable(name)), 1);
        } else {
            if (checkImageDownloaded(CurrentCatid)) {
                layout.setVisibility(View.GONE);
                // The grid position indexes the category's rows in query order, the same order
                // Horilist used to show them.
                applyFilter_nottwin(BitmapFactory.decodeFile(getImagePath(CurrentCatid, position)), 0);
            } else {
                // Records the category as queued, so that returning to it through the strip shows
                // the dialog again while the download is still running.
                downloadListner.adddownload_category(CurrentCatid);
                progressDialog.show();
                DownloadCategory(CurrentCatid);
                show_notification(CurrentCatid, true, false);
            }
        }
    }


    /**
     * Draws the source first, then the destination with SRC_ATOP. The overlay then appears only
     * where the source has coverage, and the source's alpha is kept. The output takes the source's
     * size, so a larger overlay is cut off at the right and bottom edges.
     */
    public Bitmap composeOverSource(Bitmap destinationImage, Bitmap sourceImage) {
        Bitmap bm = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        canvas.drawBitmap(sourceImage, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(destinationImage, 0, 0, paint);
        return bm;
    }

    /**
     * Reads only the imagePath column of the category's rows and returns the one at the given
     * position.
     */
    private String getImagePath(int currentCatid, int position) {
        List<Overlaymodel> images = SQLite.select(Overlaymodel_Table.imagePath)
                .from(Overlaymodel.class)
                .where(Overlaymodel_Table.catid.eq(currentCatid))
                .queryList();
        return images.get(position).getImagePath();
    }

    /**
     * Queues one download per row of the category. Each file goes to the app's external files dir
     * under "/overlay/" and is named after the last path segment of its URL; for example,
     * ".../set/flame_3.png" is saved as "overlay/flame_3.png". Each task is tagged with the row's
     * image id, so the callbacks can report ids. The files download one after another, with up to
     * two automatic retries and no progress callbacks.
     */
    private void DownloadCategory(int getcatid) {
        List<Overlaymodel> listcategory = getArraylistfromcategorynumber(getcatid);
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadManagerOwn.download_manage());
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < listcategory.size(); i++) {
            Log.e("url", listcategory.get(i).getImageUrl() + ":");
            tasks.add(FileDownloader.getImpl().create(listcategory.get(i).getImageUrl())
                    .setPath(getExternalFilesDir(null).getAbsolutePath() + "/overlay/" + listcategory.get(i).getImageUrl().substring(listcategory.get(i).getImageUrl().lastIndexOf('/') + 1, listcategory.get(i).getImageUrl().length()))
                    .setTag(listcategory.get(i).getImageId()));
        }
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(2);
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * The category id serves as the notification id, so the final "complete" or "no internet"
     * notice replaces the ongoing one for the same category. The download=false branch needs
     * mBuilder and mNotifyManager, which only the download=true branch creates.
     */
    void show_notification(int catid, boolean download, boolean noint) {
        if (download) {
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle(getcatname(catid))
                    .setContentText("Download in progress")
                    .setSmallIcon(aani.appstore.apps.R.drawable.download);
            mBuilder.setOngoing(true);
            // Max 0 with indeterminate true shows a busy bar with no percentage. The else branch
            // clears it with (0, 0, false).
            mBuilder.setProgress(0, 0, true);
            mNotifyManager.notify(catid, mBuilder.build());
        } else {
            mBuilder.setContentTitle(getcatname(catid));
            if (noint)
                mBuilder.setContentText("Check Internet Connection");
            else
                mBuilder.setContentText("Download complete").setSmallIcon(R.drawable.tick_mark);

            mBuilder.setProgress(0, 0, false);
            mBuilder.setOngoing(false);
            mNotifyManager.notify(catid, mBuilder.build());
        }
    }

    /**
     * Reads the catName column from one row of the category, since every row of a category shares
     * a name.
     */
    public String getcatname(int catid) {
        Overlaymodel checkcat = SQLite.select(Overlaymodel_Table.catName)
                .from(Overlaymodel.class)
                .where(Overlaymodel_Table.catid.eq(catid))
                .querySingle();
        return checkcat.getCatName();
    }

    /**
     * Builds one entry per distinct catid by taking a single full row of each category. It hands
     * these to the strip adapter, then fills the grid with the first category's images.
     */
    private void sethorizontalilst() {
        List<Overlaymodel> catids = SQLite.select(Overlaymodel_Table.catid)
                .distinct()
                .from(Overlaymodel.class)
                .queryList();
        List<Overlaymodel> categories = new ArrayList<>();
        Log.e("catids", catids.size() + ":");
        for (int i = 0; i < catids.size(); i++) {
            Overlaymodel ovr = SQLite.select()
                    .from(Overlaymodel.class)
                    .where(Overlaymodel_Table.catid.eq(catids.get(i).getCatid()))
                    .querySingle();
            categories.add(ovr);
        }
        horizontalListView.setAdapter(new RecyclerViewDemoAdapter(categories, new OnItemClickListeners() {
            @Override
            public void onItemClickss(View v, int categoryid) {

                // Chooses file thumbnails or bundled drawables according to whether the category
                // is fully downloaded.
                layout.setVisibility(View.VISIBLE);
                categoryTitle.setText(getcatname(categoryid));
                if (checkImageDownloaded(categoryid)) {
                    Log.e("Downloaded", "************");
                    grid.setAdapter(new Horilist(getArraylistfromcategorynumber(categoryid), true));
                } else {
                    grid.setAdapter(new Horilist(getArraylistfromcategorynumber(categoryid), false));
                }
                Log.e("Downloaded", "************" + categoryid);
                // Set before the dialog check, so a later grid tap and the download callback both
                // see this category as the current one.
                CurrentCatid = categoryid;
                if (downloadListner.is_in_que(categoryid))
                    progressDialog.show();
                else
                    progressDialog.dismiss();
            }
        }));

        // The first distinct category is shown in the grid, but CurrentCatid keeps its value, so
        // grid taps act on category 0 until a strip entry is tapped.
        if (checkImageDownloaded(catids.get(0).getCatid()))
            grid.setAdapter(new Horilist(getArraylistfromcategorynumber(catids.get(0).getCatid()), true));
        else
            grid.setAdapter(new Horilist(getArraylistfromcategorynumber(catids.get(0).getCatid()), false));
        Log.e("categories", categories.toString() + ":");
    }

    private List<Overlaymodel> getArraylistfromcategorynumber(int i) {
        return SQLite.select()
                .from(Overlaymodel.class)
                .where(Overlaymodel_Table.catid.eq(i))
                .queryList();
    }

    /**
     * Selects the distinct checkdownload values of the category. Two distinct values mean a mix of
     * downloaded and not-downloaded rows, so it returns false. A single value counts as downloaded
     * unless it is 0.
     */
    private boolean checkImageDownloaded(int categoryid) {
        Log.e("categoryid ", categoryid + ":");
        List<Overlaymodel> listcategory = SQLite.select(Overlaymodel_Table.checkdownload)
                .distinct()
                .from(Overlaymodel.class)
                .where(Overlaymodel_Table.catid.eq(categoryid))
                .queryList();
        if (listcategory.size() == 2) return false;
        if (listcategory.get(0).getCheckdownload() == 0) {
            return false;
        }
        return true;
    }


    /**
     * Adapter for the category strip. Position 0 is the fixed "Lens" entry, and positions 1..n map
     * to categories[position - 1], so the count is one more than the list. Each view is inflated
     * fresh rather than reused from convertView.
     */
    public class RecyclerViewDemoAdapter extends BaseAdapter {
        private List<Overlaymodel> items;
        private OnItemClickListeners mOnItemClickListener;

        public RecyclerViewDemoAdapter(List<Overlaymodel> categories, OnItemClickListeners onItemClickListener) {
            items = categories;
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public int getCount() {
            return items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hori_item, parent, false);

            CircleImageView label = itemView.findViewById(R.id.iv_hori);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Lens entry fills the grid with the fixed lens set. It does not change
                    // CurrentCatid, which onItemClick relies on to detect lens picks.
                    if (position == 0) {
                        Log.e("", "" + position);
                        categoryTitle.setText("Lens");
                        layout.setVisibility(View.VISIBLE);
                        grid.setAdapter(new GridAdapter());
                    } else
                        mOnItemClickListener.onItemClickss(view, items.get(position - 1).getCatid());
                }
            });

            if (position == 0)
                label.setImageResource(R.drawable.lens_thumb_1);
            else {
                // The thumbnail is chosen by strip position, not by the category's catid, so each
                // position names the drawable "<set>_1".
                String name = null;
                switch (position) {
                    case 1:
                        name = "acquest_1";
                        break;
                    case 2:
                        name = "artmodern_1";
                        break;
                    case 3:
                        name = "bokeh_1";
                        break;
                    case 4:
                        name = "candv_1";
                        break;
                    case 5:
                        name = "canvas_1";
                        break;
                    case 6:
                        name = "chem_1";
                        break;
                    case 7:
                        name = "color_correction_1";
                        break;
                    case 8:
                        name = "colour_1";
                        break;
                    case 9:
                        name = "c_lovers_1";
                        break;
                    case 10:
                        name = "echo_1";
                        break;
                    case 11:
                        name = "fireworks_1";
                        break;
                    case 12:
                        name = "flags_1";
                        break;
                    case 13:
                        name = "flame_1";
                        break;
                    case 14:
                        name = "frostlicious_1";
                        break;
                    case 15:
                        name = "gibson_1";
                        break;
                    case 16:
                        name = "grunge_1";
                        break;
                    case 17:
                        name = "impala_1";
                        break;
                    case 18:
                        name = "leaking_1";
                        break;
                    case 19:
                        name = "leaks_1";
                        break;
                    case 20:
                        name = "light_1";
                        break;
                    case 21:
                        name = "light_paint_1";
                        break;
                    case 22:
                        name = "mermaid_1";
                        break;
                    case 23:
                        name = "neon_1";
                        break;
                    case 24:
                        name = "";
                        break;
                    case 25:
                        name = "paper_1";
                        break;
                    case 26:
                        name = "patterns_1";
                        break;
                    case 27:
                        name = "retro_1";
                        break;
                    case 28:
                        name = "skyfall_1";
                        break;
                    case 29:
                        name = "smoke_1";
                        break;
                    case 30:
                        name = "solaris_1";
                        break;
                    case 31:
                        name = "space_1";
                        break;
                    case 32:
                        name = "";
                        break;
                    case 33:
                        name = "vignette_1";
                        break;
                    case 34:
                        name = "wavelengths_1";
                        break;
                }
                Log.e("drawable(name)", drawable(name) + ":" + name);
                // Loads by resource id from drawable(name) and shrinks to 75x75 only when the
                // image is larger.
                Picasso.get().load(drawable(name)).resize(75, 75).onlyScaleDown().into(label);
            }
            return itemView;
        }
    }

    /**
     * Grid adapter for one category's rows. When check_image is true, thumbnails load from the
     * downloaded file paths. Otherwise they load from bundled drawables named after the catid.
     */
    class Horilist extends BaseAdapter {
        List<Overlaymodel> mOverlays;
        Boolean mcheck;

        public Horilist(List<Overlaymodel> overlays, Boolean check_image) {
            mOverlays = overlays;
            mcheck = check_image;
        }

        @Override
        public int getCount() {
            return mOverlays.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View row = getLayoutInflater().inflate(R.layout.layout_grid_item, viewGroup, false);
            ImageView image = row.findViewById(aani.appstore.apps.R.id.image);
            Log.e("path", mOverlays.get(i).getImagePath() + ":");
            if (mcheck)
                Picasso.get().load(new File(mOverlays.get(i).getImagePath())).resize(75, 75).onlyScaleDown().into(image);
            else {
                // The bundled name is the catid's prefix plus the 1-based grid index. For example,
                // catid 13 at index 2 gives "flame_3".
                String name = null;
                Log.e("", mOverlays.get(i).getCatid() + ":");
                switch (mOverlays.get(i).getCatid()) {
                    case 1:
                        name = "acquest_" + (i + 1);
                        break;
                    case 2:
                        name = "artmodern_" + (i + 1);
                        break;
                    case 3:
                        name = "bokeh_" + (i + 1);
                        break;
                    case 4:
                        name = "candv_" + (i + 1);
                        break;
                    case 5:
                        name = "canvas_" + (i + 1);
                        break;
                    case 6:
                        name = "chem_" + (i + 1);
                        break;
                    case 7:
                        name = "color_correction_" + (i + 1);
                        break;
                    case 8:
                        name = "colour_" + (i + 1);
                        break;
                    case 9:
                        name = "c_lovers_" + (i + 1);
                        break;
                    case 10:
                        name = "echo_" + (i + 1);
                        break;
                    case 11:
                        name = "fireworks_" + (i + 1);
                        break;
                    case 12:
                        name = "flags_" + (i + 1);
                        break;
                    case 13:
                        name = "flame_" + (i + 1);
                        break;
                    case 14:
                        name = "frostlicious_" + (i + 1);
                        break;
                    case 15:
                        name = "gibson_" + (i + 1);
                        break;
                    case 16:
                        name = "grunge_" + (i + 1);
                        break;
                    case 17:
                        name = "impala_" + (i + 1);
                        break;
                    case 18:
                        name = "leaking_" + (i + 1);
                        break;
                    case 19:
                        name = "leaks_" + (i + 1);
                        break;
                    case 20:
                        name = "light_" + (i + 1);
                        break;
                    case 21:
                        name = "light_paint_" + (i + 1);
                        break;
                    case 22:
                        name = "mermaid_" + (i + 1);
                        break;
                    case 23:
                        name = "neon_" + (i + 1);
                        break;
                    case 24:
                        name = "" + (i + 1);
                        break;
                    case 25:
                        name = "paper_" + (i + 1);
                        break;
                    case 26:
                        name = "patterns_" + (i + 1);
                        break;
                    case 27:
                        name = "retro_" + (i + 1);
                        break;
                    case 28:
                        name = "skyfall_" + (i + 1);
                        break;
                    case 29:
                        name = "smoke_" + (i + 1);
                        break;
                    case 30:
                        name = "solaris_" + (i + 1);
                        break;
                    case 31:
                        name = "space_" + (i + 1);
                        break;
                    case 32:
                        name = "" + (i + 1);
                        break;
                    case 33:
                        name = "vignette_" + (i + 1);
                        break;
                    case 34:
                        name = "wavelengths_" + (i + 1);
                        break;
                }
                Picasso.get().load(drawable(name)).into(image);
            }
            return row;
        }
    }

    /**
     * Fixed grid of 20 lens thumbnails. Index i shows "lens_thumb_(i+1)", and a tap applies
     * "lens_(i+1)" directly, so grid taps skip onItemClick for this set.
     */
    class GridAdapter extends BaseAdapter {

        public GridAdapter() {
            Log.e("GridAdapter", "......");
        }

        @Override
        public int getCount() {
            return 20;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View row = getLayoutInflater().inflate(R.layout.layout_grid_item, viewGroup, false);
            ImageView image = row.findViewById(aani.appstore.apps.R.id.image);

            String name = "lens_thumb_" + (i + 1);
            Picasso.get().load(drawable(name)).into(image);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.setVisibility(View.GONE);
                    String name = "lens_" + (i + 1);
                    applyFilter_nottwin(BitmapFactory.decodeResource(getResources(), drawable(name)), 1);
                }
            });
            return row;
        }
    }

    /**
     * Copies the bundled zip into the cache dir, sets the password from etr when the zip is
     * encrypted, and extracts overlayimg.json. It then parses the JSON into a Responce and saves
     * each record as a row. A failed extraction is only logged, and reading the JSON is still
     * tried afterwards.
     */
    private void getOffliendata() {
        String zipPath = copyFile("overlayimg.zip");
        Log.e("etr encrypted", etr(""));
        if (zipPath != null) {
            try {
                ZipFile zipFile = new ZipFile(new File(zipPath));
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(etr(""));
                }
                zipFile.extractFile("overlayimg.json", getCacheDir().getAbsolutePath());
                Log.e("this", "successfull:    " + zipPath);
            } catch (ZipException e1) {
                Log.e("this", "exception" + e1);
                e1.printStackTrace();
            }
        }
        try {
            String sp = getStringFromFile(getCacheDir().getAbsolutePath() + "/overlayimg.json");
            Responce responce = new Gson().fromJson(sp, Responce.class);
            // Each record is saved one at a time. Any parse, read or save error is caught and
            // logged, and the rows saved before it stay in the table.
            for (int i = 0; i < responce.getRecords().size(); i++) {
                Overlaymodel overlaymodel = responce.getRecords().get(i);
                overlaymodel.save();
                Log.e("", i + ":");
            }
            Log.e("responce", responce.getRecords().get(0).getCatName() + ":");
        } catch (Exception e1) {
            Log.e("Exception", e1 + ":");
            e1.printStackTrace();
        }

    }

    /**
     * Copies an asset into the cache dir in 1 KB chunks and returns the new path. It returns null
     * on any failure, which makes getOffliendata skip extraction.
     */
    private String copyFile(String filename) {
        AssetManager assetManager = getAssets();

        InputStream in = null;
        OutputStream out = null;
        String newFileName = null;
        try {

            in = assetManager.open(filename);
            newFileName = getCacheDir().getAbsolutePath() + "/" + filename;

            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;

        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            newFileName = null;
        }

        return newFileName;
    }

    /**
     * Builds a string by XOR-ing each input char with the key char at index i modulo the key
     * length.
     */
    private static String etr(String input) {
        char[] key = {     };

        StringBuilder output = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            output.append((char) (input.charAt(i) ^ key[i % key.length]));
        }

        return output.toString();
    }

    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Reads line by line and appends "\n" after each line. The result therefore ends with a
     * newline, and any "\r\n" endings come out as "\n".
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Preview opacity is progress divided by max; for example, 25 of 100 gives 0.25. savePic uses
     * the same ratio, so the saved blend matches the preview.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        float alpha = (i / (seekBar.getMax() * 1.0f));
        gpu_image.setAlpha(alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Looks up a drawable id by name in this package. The lookup returns 0 when no drawable has
     * that name.
     */
    private int drawable(String name) {
        return getResources().getIdentifier(name, "drawable",
                getPackageName());
    }

    /**
     * Callback from the strip adapter, giving the catid of the tapped category.
     */
    public interface OnItemClickListeners {
        void onItemClickss(View view, int i);
    }
}

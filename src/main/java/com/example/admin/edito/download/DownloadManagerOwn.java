/*
 * Turns FileDownloader callbacks into database updates and reports them to a
 * Download_Own_interface. When a task completes, the row found by the task's tag gets the file
 * path and checkdownload 1 and is saved. The callback then hears the image id, and the category as
 * done once none of its rows is left at 0. On an error it hears the image id and the category as
 * failed. DownloadListner uses the two static lookups to read the same rows.
 */
package com.example.admin.edito.download;

import com.example.admin.edito.model.Overlaymodel;
import com.example.admin.edito.model.Overlaymodel_Table;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Marks each downloaded overlay image in the database and tells the interface. Each task's tag is
 * the imageId of its row.
 */
public class DownloadManagerOwn {
    private final Download_Own_interface callback;

    public DownloadManagerOwn(Download_Own_interface callback) {
        this.callback = callback;
    }

    public FileDownloadListener download_manage() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The cast needs each task to carry its row's Integer imageId as its tag.
                Overlaymodel image = image((Integer) task.getTag());
                image.setImagePath(task.getTargetFilePath());
                image.setCheckdownload(1);
                // The row is saved before the category check below, so it no longer counts among
                // the undownloaded rows.
                image.save();
                callback.ondownloaded_Imageid(image.getImageId());
                if (categoryDownloaded(image.getCatid())) {
                    callback.downlodedCategory(image.getCatid(), true);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                int imageId = (Integer) task.getTag();
                callback.onErrorDownloaded(imageId);
                // The category is reported as failed at once, even while its other images are
                // still downloading.
                callback.downlodedCategory(image(imageId).getCatid(), false);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
    }

    static Overlaymodel image(int imageId) {
        return SQLite.select().from(Overlaymodel.class).where(Overlaymodel_Table.imageId.eq(imageId)).querySingle();
    }

    /** True when no image of the category is left to download. */
    static boolean categoryDownloaded(int catid) {
        // An empty result means true; a catid with no rows at all also counts as downloaded.
        return SQLite.select().from(Overlaymodel.class)
                .where(Overlaymodel_Table.catid.eq(catid), Overlaymodel_Table.checkdownload.eq(0))
                .queryList().isEmpty();
    }
}

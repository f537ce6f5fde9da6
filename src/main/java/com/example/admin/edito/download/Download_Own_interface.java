package com.example.admin.edito.download;

/**
 * What DownloadManagerOwn reports of a category's download.
 */
public interface Download_Own_interface {
    void ondownloaded_Imageid(int imageid);

    /** status is true once every image of the category is downloaded, false when one failed. */
    void downlodedCategory(int catid, boolean status);

    void onErrorDownloaded(int imageid);
}

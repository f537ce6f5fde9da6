package com.example.admin.edito.download;

import java.util.HashSet;
import java.util.Set;

/**
 * The categories that are downloading. A category leaves once all its images are downloaded, or
 * when one of them fails.
 */
public class DownloadListner {
    private final Set<Integer> categories = new HashSet<>();

    public void adddownload_category(int catid) {
        categories.add(catid);
    }

    public boolean is_in_que(int catid) {
        return categories.contains(catid);
    }

    public void downloaded_id(int imageid) {
        int catid = DownloadManagerOwn.image(imageid).getCatid();
        if (DownloadManagerOwn.categoryDownloaded(catid)) {
            categories.remove(catid);
        }
    }

    public void errored_downloaded_id(int imageid) {
        categories.remove(DownloadManagerOwn.image(imageid).getCatid());
    }
}

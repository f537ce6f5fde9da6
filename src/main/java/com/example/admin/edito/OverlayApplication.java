package com.example.admin.edito;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Sets up the overlay database and the downloader before any screen starts.
 */
public class OverlayApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        FileDownloader.setup(this);
    }
}

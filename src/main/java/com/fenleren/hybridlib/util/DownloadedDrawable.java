/*
 * A transparent placeholder that ImageLoader puts on a view to tie the view to its pending
 * BitmapDownloaderTask. The weak reference lets the task be collected, after which
 * getBitmapDownloaderTask returns null.
 */
package com.fenleren.hybridlib.util;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class DownloadedDrawable extends ColorDrawable {
    private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

    public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
        super(0x00000000);
        bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
    }

    public BitmapDownloaderTask getBitmapDownloaderTask() {
        return bitmapDownloaderTaskReference.get();
    }
}

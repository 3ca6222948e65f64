/*
 * Loads images into ImageViews, either from a shared static URL-to-Bitmap map or by starting a
 * BitmapDownloaderTask. download shows a cached bitmap at once. Otherwise it marks the view with a
 * DownloadedDrawable that points at a new task. That task caches and shows its bitmap when done,
 * unless the view has since been given another URL.
 */
package com.fenleren.hybridlib.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

public class ImageLoader {
    public static final int IMAGE_CACHE_LIMIT_SIZE = 50;

    /**
     * Filled by BitmapDownloaderTask.showBitmap; public and unsynchronized, and shared by every
     * caller.
     */
    public static HashMap<String, Bitmap> mImageCache = new HashMap<String, Bitmap>();

    private static BitmapDownloaderTask getAttachedTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadedDrawable) {
                DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }
        return null;
    }

    private static boolean shouldDownload(String url, ImageView imageView) {

        boolean download = true;

        BitmapDownloaderTask task = getAttachedTask(imageView);
        // If the same URL is already in flight, no second download starts. For a different URL,
        // the old task is cancelled and its result is discarded.
        if (task != null) {
            String taskUrl = task.targetUrl;
            if (taskUrl != null && taskUrl.equals(url)) {
                download = false;
            } else {
                task.cancel(true);
            }
        }

        return download;
    }

    public static void download(String url, ImageView imageView, boolean isSetLayoutParam) {
        Bitmap cachedBitmap = mImageCache.get(url);
        if (cachedBitmap != null) {
            // Before its first layout the view has no width; it keeps its own layout params then.
            if (isSetLayoutParam && imageView.getWidth() > 0) {
                // For example, a width of 300 with a 600x400 bitmap gives 300*400/600 = 200.
                int imgHeight = imageView.getWidth() * cachedBitmap.getHeight() / cachedBitmap.getWidth();
                imageView.setLayoutParams(new LinearLayout.LayoutParams(imageView.getWidth(), imgHeight));
            }
            // setImageBitmap also replaces any DownloadedDrawable, so a task still running for
            // this view no longer matches and its result is dropped.
            imageView.setImageBitmap(cachedBitmap);
        } else {
            if (shouldDownload(url, imageView)) {
                // The cache is cleared whole, not trimmed: once it holds 51 entries, the next miss
                // empties it.
                if (mImageCache.size() > IMAGE_CACHE_LIMIT_SIZE) {
                    mImageCache.clear();
                }
                BitmapDownloaderTask task = new BitmapDownloaderTask(url, imageView, isSetLayoutParam);
                DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
                // The placeholder must be set before execute, so that shouldDownload and
                // showBitmap can find this task on the view.
                imageView.setImageDrawable(downloadedDrawable);
                task.execute(url);
            }
        }
    }
}

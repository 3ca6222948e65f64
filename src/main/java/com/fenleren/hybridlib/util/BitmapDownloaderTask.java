/*
 * Downloads one image over HTTP on an AsyncTask background thread, then shows it in an ImageView
 * and stores it in ImageLoader's shared cache back on the UI thread. doInBackground goes through
 * doDownload to downloadBitmap, and onPostExecute hands the result to showBitmap. The result is
 * applied only while the view's DownloadedDrawable still points at this task. A view that has
 * since moved on to another URL is therefore not overwritten by an older download.
 */
package com.fenleren.hybridlib.util;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
    public String url;
    public String targetUrl;
    public boolean isSetLayoutParam = true;
    /**
     * Weak, so a pending download does not keep the view alive; once the view is collected,
     * nothing is shown or cached.
     */
    private WeakReference<ImageView> imageViewReference;

    public BitmapDownloaderTask(String url, ImageView imageView, boolean isSetLayoutParam) {
        targetUrl = url;
        imageViewReference = new WeakReference<ImageView>(imageView);
        this.isSetLayoutParam = isSetLayoutParam;
    }

    public static Bitmap downloadBitmap(String url, boolean opt) {
        // A new client with 10-second connect, write and read timeouts is built on each call. The
        // call blocks, so it must run off the UI thread.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Bitmap bitmap = null;
        Response response = null;

        try {
            final Request request = new Request.Builder().url(url).build();
            response = client.newCall(request).execute();
            // A non-2xx status gives null, the same result as any exception caught below.
            if (!response.isSuccessful()) {
                Log.w("ImageDownloader", "Error " + response.code() + " while retrieving bitmap from " + url);
                return null;
            }

            final InputStream inputStream = response.body().byteStream();

            if (opt) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves both dimensions, so a 1000x800 image decodes as
                // 500x400 with a quarter of the pixels.
                options.inSampleSize = 2;
                // The wrapper makes skips requested by the decoder complete even when the network
                // stream's own skip returns 0.
                bitmap = BitmapFactory.decodeStream(new FlushedInputStream(inputStream), null, options);
            } else {
                bitmap = BitmapFactory.decodeStream(new FlushedInputStream(inputStream));
            }
        } catch (Exception e) {
            Log.w("ImageDownloader", "Error while retrieving bitmap from " + url, e);
        } finally {
            // Closing in finally releases the response on every path, including the early null
            // return.
            if (response != null) {
                response.close();
            }
        }
        return bitmap;

    }

    protected Bitmap doDownload(String... params) {
        return downloadBitmap(params[0], false);
    }

    protected void showBitmap(Bitmap bitmap) {
        if (isCancelled()) {
            // A cancelled task drops its result, so nothing is cached or shown.
            bitmap = null;
        }

        if (imageViewReference != null) {
            ImageView imageView = imageViewReference.get();
            BitmapDownloaderTask bitmapDownloaderTask = getAttachedTask(imageView);
            // The check also fails when the view was collected, since getAttachedTask then returns
            // null; in that case the bitmap is not cached either.
            if (this == bitmapDownloaderTask && bitmap != null) {
                ImageLoader.mImageCache.put(targetUrl, bitmap);
                if (imageView != null) {
                    if (isSetLayoutParam) {
                        // The height keeps the bitmap's aspect ratio at the view's current width:
                        // a width of 400 with an 800x600 bitmap gives 400*600/800 = 300.
                        int imgHeight = imageView.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageView.getWidth(), imgHeight));
                    }
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    private BitmapDownloaderTask getAttachedTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();

            if (drawable instanceof DownloadedDrawable) {
                DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }

        return null;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return doDownload(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }
}

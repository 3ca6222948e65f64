/*
 * Hands WebView downloads to the system DownloadManager. Each download gets a file name guessed
 * from the URL, content disposition and MIME type, plus the cookies the WebView holds for that
 * URL. It is saved to the public Downloads folder on external storage. The download runs in the
 * background with a notification that stays after completion. The owning WebViewEx only supplies
 * the context used to get the download service.
 */
package com.fenleren.hybridlib.views;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import java.io.File;

import com.fenleren.hybridlib.util.AppLog;

class WebDownloadListener implements DownloadListener {

    final WebViewEx webView;
    WebDownloadListener(WebViewEx webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.Request request = null;
        Uri source = null;
        String cookies = null;
        DownloadManager manager = null;
        String fileName = null;
        File folder = null;

        source = Uri.parse(url);
        // The cookie header carries the WebView's session to the download request; with no cookies
        // the request is sent without that header.
        cookies = CookieManager.getInstance().getCookie(url);
        fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

        request = new DownloadManager.Request(source);
        request.setTitle(fileName);
        request.setDescription(url);
        request.setMimeType(mimetype);

        if (cookies != null) {
            AppLog.e("onDownloadStart cookie not null");
            request.addRequestHeader("Cookie", cookies);
        }else{
            AppLog.e("onDownloadStart cookie null : ");
        }

        // All three request options exist only from Honeycomb on, so older versions use the
        // request's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
        }

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        // The folder is created before enqueueing; mkdirs returns false when it already exists,
        // and that result is ignored.
        folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();

        manager = (DownloadManager) webView.context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}

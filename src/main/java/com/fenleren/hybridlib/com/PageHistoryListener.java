package com.fenleren.hybridlib.com;

import android.webkit.WebView;

/**
 * Told by CustomWebViewClient each time a page has finished loading, so the owner can update its
 * history buttons.
 */
public interface PageHistoryListener {

    /**
     * @param count index of the finished page in the history list: how many pages lie behind it,
     *              0 for the first page or right after the history was cleared
     * @param view  the web view
     * @param url   the URL of the finished page
     */
    void onPageHistory(int count, WebView view, String url);
}

/*
 * Passes each page-history callback's entry count, web view and URL unchanged to the owner's
 * updateNavButtons.
 */
package com.fenleren.hybridlib;

import android.webkit.WebView;

import com.fenleren.hybridlib.com.PageHistoryListener;

class WebHistoryForwarder implements PageHistoryListener {
    final HybridActy owner;

    WebHistoryForwarder(HybridActy owner) {
        this.owner = owner;
    }

    @Override
    public void onPageHistory(int count, WebView view, String url) {
        owner.updateNavButtons(count, view, url);
    }
}

/*
 * Pull-to-refresh for the web view: keeps the spinner showing, stops any load in progress, then
 * reloads the page through ReloadWebRunnable.
 */
package com.fenleren.hybridlib;

import android.support.v4.widget.SwipeRefreshLayout;

class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final HybridActy activity;

    WebRefreshListener(HybridActy activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.swipeRefresh.setRefreshing(true);
        activity.webView.stopLoading();
        activity.runOnUiThread(new ReloadWebRunnable(this));
    }
}

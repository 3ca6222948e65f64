/*
 * Pull-to-refresh for the notice list. Clearing the adapter first makes the fresh list replace the
 * old rows instead of being added after them.
 */
package com.fenleren.hybridlib;

import android.support.v4.widget.SwipeRefreshLayout;

class NoticsRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final NoticsActy noticsActivity;

    NoticsRefreshListener(NoticsActy noticsActivity){
        this.noticsActivity = noticsActivity;
    }

    @Override
    public void onRefresh() {
        noticsActivity.mAdapter.clear();
        noticsActivity.requestPushList();
    }
}

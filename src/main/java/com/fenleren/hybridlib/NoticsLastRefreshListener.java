/*
 * Loads the next page of notices when the list reports its last row, but only while mTotalCount
 * exceeds the rows held. For example, a total of 45 with 40 shown requests more, while 45 shown
 * does not.
 */
package com.fenleren.hybridlib;

import com.fenleren.hybridlib.adapter.OnLastRefreshListener;

class NoticsLastRefreshListener implements OnLastRefreshListener{
    final NoticsActy noticsActivity;

    NoticsLastRefreshListener(NoticsActy noticsActivity){
        this.noticsActivity = noticsActivity;
    }

    @Override
    public void onLastRefresh(int position) {
        if (noticsActivity.mTotalCount > noticsActivity.mAdapter.getItemCount()) {
            noticsActivity.requestPushMore();
        }
    }
}

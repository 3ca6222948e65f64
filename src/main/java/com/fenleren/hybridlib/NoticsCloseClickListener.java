/*
 * Click handler that finishes NoticsActy, closing the notice screen.
 */
package com.fenleren.hybridlib;

import android.view.View;

class NoticsCloseClickListener implements View.OnClickListener{
    final NoticsActy noticsActivity;

    NoticsCloseClickListener(NoticsActy noticsActivity){
        this.noticsActivity = noticsActivity;
    }

    @Override
    public void onClick(View v) {
        noticsActivity.finish();
    }
}

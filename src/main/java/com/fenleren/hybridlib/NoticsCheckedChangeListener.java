/*
 * Sends the push setting request when the NoticsActy toggle changes. A non-null tag on the toggle
 * instead swallows that one change and is cleared, so the next change sends a request again.
 */
package com.fenleren.hybridlib;

import android.widget.CompoundButton;

class  NoticsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    final NoticsActy noticsActivity;

    NoticsCheckedChangeListener(NoticsActy noticsActivity){
        this.noticsActivity = noticsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (noticsActivity.mPushToggle.getTag() == null) {
            noticsActivity.requestPushSetting(isChecked);
        } else {
            noticsActivity.mPushToggle.setTag(null);
        }
    }
}

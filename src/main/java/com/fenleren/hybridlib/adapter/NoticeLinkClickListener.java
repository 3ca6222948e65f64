package com.fenleren.hybridlib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenleren.hybridlib.util.StringUtils;

/**
 * Returns the tagged link to the caller as "LinkUrl" with RESULT_OK, then closes the activity.
 */
class NoticeLinkClickListener implements View.OnClickListener {
    final NoticeAdapter owner;

    NoticeLinkClickListener(NoticeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(!StringUtils.isEmpty(String.valueOf(v.getTag()))) {
            Intent i = new Intent();
            i.putExtra("LinkUrl", String.valueOf(v.getTag()));
            owner.activity.setResult(Activity.RESULT_OK, i);
            owner.activity.finish();
        }
    }
}

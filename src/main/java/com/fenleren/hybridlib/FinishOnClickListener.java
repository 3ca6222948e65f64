/*
 * Dialog button listener that finishes its GCMPopupActivity on any click, whatever button index
 * arrives.
 */
package com.fenleren.hybridlib;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final GCMPopupActivity mActivity ;
    
    FinishOnClickListener(GCMPopupActivity activity) {
    	mActivity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mActivity.finish();
	}
}

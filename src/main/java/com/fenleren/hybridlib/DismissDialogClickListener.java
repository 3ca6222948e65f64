/*
 * Click handler that closes the owning activity's popup menu. It checks for null and for the
 * showing state first, so a click with no open menu does nothing.
 */
package com.fenleren.hybridlib;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{
    final HybridActy activity;

    DismissDialogClickListener(HybridActy activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupMenu != null && activity.popupMenu.isShowing()) {
            activity.popupMenu.dismiss();
        }
    }
}

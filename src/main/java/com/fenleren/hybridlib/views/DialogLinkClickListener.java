/*
 * Handles a tap on the dialog's link area in three steps. It dismisses the dialog, calls its
 * optional link listener, and loads the link in the current hybrid activity when one exists.
 */
package com.fenleren.hybridlib.views;

import android.view.View;

import com.fenleren.hybridlib.HybridActy;

class DialogLinkClickListener implements View.OnClickListener{
    final AlertMessageDialog dialog;
    DialogLinkClickListener(AlertMessageDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.linkClickListener != null)
            dialog.linkClickListener.onClick(v);
        if(HybridActy.getActy() != null)
            HybridActy.getActy().loadUrl(dialog.link);
    }
}

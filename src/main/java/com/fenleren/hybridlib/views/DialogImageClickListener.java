/*
 * Handles a tap on the alert dialog's image in three steps. It dismisses the dialog, runs the
 * dialog's optional link listener with the tapped view, and asks the current hybrid activity, if
 * one exists, to load the dialog's link.
 */
package com.fenleren.hybridlib.views;

import android.view.View;

import com.fenleren.hybridlib.HybridActy;

class DialogImageClickListener implements View.OnClickListener{
    final AlertMessageDialog dialog;
    DialogImageClickListener(AlertMessageDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.linkClickListener != null)
            dialog.linkClickListener.onClick(v);
        if(HybridActy.getActy() != null){
            HybridActy.getActy().loadUrl(dialog.link);
        }
    }
}

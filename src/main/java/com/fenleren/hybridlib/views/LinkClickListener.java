package com.fenleren.hybridlib.views;

import android.view.View;

import com.fenleren.hybridlib.HybridActy;

/**
 * Closes the dialog and loads its link in the current HybridActy, if there is one.
 */
class LinkClickListener implements View.OnClickListener {
    final CustomAlertDialog dialog;

    LinkClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (HybridActy.getActy() != null) {
            HybridActy.getActy().loadUrl(dialog.link);
        }
    }
}

/*
 * Sends the user from the update prompt to this app's store listing, then finishes the
 * GateActivity held by the callback. It tries the market: URI first and falls back to the web
 * listing only when no activity handles that URI.
 */
package com.fenleren.hybridlib;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Update button of the update prompt. It opens the store page of this app's package, on the web
 * when no store app is there, and closes the gate screen.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

    final AppInfoCallback callback;

    UpdateClickListener(AppInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GateActivity activity = callback.activity;
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // This second start is outside the try, so if nothing handles the web URL either, the
            // exception leaves onClick.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Reached after either start succeeds, so the gate closes whichever page opened.
        activity.finish();
    }
}

/*
 * Dialog listener that denies a geolocation prompt for the origin without retaining the decision.
 * The next request from that origin therefore shows the prompt again.
 */
package com.fenleren.hybridlib.com;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class GeoDenyClickListener implements DialogInterface.OnClickListener {
    final WebChromeClientEx owner;
    private final GeolocationPermissions.Callback callback;
    private final String origin;

    GeoDenyClickListener(final WebChromeClientEx owner, final GeolocationPermissions.Callback callback, final String origin) {
        this.owner  = owner;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        callback.invoke(origin, false, false);
    }
}

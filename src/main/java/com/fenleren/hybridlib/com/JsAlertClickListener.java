/*
 * Positive-button listener for a JavaScript alert. Confirming the JsResult releases the page
 * script, which stays blocked until the result is resolved.
 */
package com.fenleren.hybridlib.com;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {
    final WebChromeClientEx owner;
    private final JsResult result;

    JsAlertClickListener(WebChromeClientEx owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}

/*
 * Runnable posted to the WebView after a push setting is saved. It reads "SPKEY_GCM" back,
 * defaulting to "true", and passes it to the page's success function on the UI thread.
 */
package com.fenleren.hybridlib.com;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.util.StringUtils;

class GcmUrlTask implements Runnable {
    final PushEnableCallback callback;

    private final String    successFn;
    GcmUrlTask(final PushEnableCallback callback, String succFn) {
        this.callback = callback;

        this.successFn      = succFn;
    }

    @Override
    public void run() {

        this.callback.bridge.webView.loadUrl(StringUtils.getJavaLoad(this.successFn,
                AppConfig.getInstance().getApplication().getSharedPreferences("SPKEY_GCM", true)));
    }
}

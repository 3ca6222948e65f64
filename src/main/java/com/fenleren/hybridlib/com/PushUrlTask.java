/*
 * Runnable that reports the stored push setting to the page's success function on the UI thread; a
 * never-written "SPKEY_GCM" reads as "true".
 */
package com.fenleren.hybridlib.com;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.util.StringUtils;

class PushUrlTask implements  Runnable {
    final JsBridge bridge;
    private final String successFn;

    PushUrlTask(JsBridge bridge, String succFn) {
        this.bridge   = bridge;
        this.successFn      = succFn;
    }

    @Override
    public void run() {
        this.bridge.webView.loadUrl(StringUtils.getJavaLoad(this.successFn,
                AppConfig.getInstance().getApplication().getSharedPreferences("SPKEY_GCM", true)));
    }

}

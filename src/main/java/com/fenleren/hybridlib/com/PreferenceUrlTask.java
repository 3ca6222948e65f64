/*
 * Runnable that answers a preference read from the page. When it runs on the UI thread it fetches
 * the key's current value, "" if absent, and passes it to the success function.
 */
package com.fenleren.hybridlib.com;

import com.fenleren.hybridlib.util.StringUtils;

class PreferenceUrlTask implements Runnable {
    final JsBridge bridge;
    private final String successFn;
    private final AutoApplication application;
    private final String key;

    PreferenceUrlTask(JsBridge bridge, String succFn, AutoApplication application, String key) {
        this.bridge         = bridge;
        this.successFn      = succFn;
        this.application    = application;
        this.key            = key;

    }

    @Override
    public void run() {
        this.bridge.webView.loadUrl(StringUtils.getJavaLoad(this.successFn, this.application.getSharedPreferences(this.key)));
    }
}

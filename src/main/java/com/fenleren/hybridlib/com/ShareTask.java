/*
 * Posted by JsBridge to run on the UI thread. It reads the bridge's context field and calls
 * sendShare only when that context is a HybridActy.
 */
package com.fenleren.hybridlib.com;

import com.fenleren.hybridlib.HybridActy;

/**
 * Runs the hosting screen's sendShare on the UI thread for JsBridge.sendShare. A bridge hosted by
 * any other activity does nothing.
 */
class ShareTask implements Runnable {
    final JsBridge bridge;

    ShareTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (this.bridge.context instanceof HybridActy) {
            ((HybridActy) this.bridge.context).sendShare();
        }
    }
}

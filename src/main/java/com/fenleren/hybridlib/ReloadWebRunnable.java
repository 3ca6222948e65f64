package com.fenleren.hybridlib;

/**
 * Reloads the HybridActy web view, reaching it through the WebRefreshListener that created this
 * runnable.
 */
class ReloadWebRunnable implements Runnable{

    final WebRefreshListener refreshListener;

    ReloadWebRunnable(WebRefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.webView.reload();
    }
}

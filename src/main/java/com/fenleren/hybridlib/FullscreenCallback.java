package com.fenleren.hybridlib;

class FullscreenCallback implements com.a.a.b.a.i {
    final HybridActy activity;

    FullscreenCallback(HybridActy hybridActy) {
        activity = hybridActy;
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        activity.setFullscreen(isFullscreen);
    }
}

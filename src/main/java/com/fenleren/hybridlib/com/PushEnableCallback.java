/*
 * Listener for the push on/off server call. Only a SUCCESS result code stores the requested value
 * under "SPKEY_GCM" and echoes it back to the page.
 */
package com.fenleren.hybridlib.com;

import org.json.JSONObject;

import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.network.ResponseListener;

class PushEnableCallback implements ResponseListener {
    final JsBridge bridge;
    private final String isEnable;
    private final String successFn;

    PushEnableCallback(final JsBridge bridge, final String isEnable, final String succFn) {
        this.bridge         = bridge;
        this.isEnable = isEnable;
        this.successFn = succFn;
    }

    @Override
    public void responseData(int responseCode, String resultCode, JSONObject jsonData) {
        if (ResultCode.SUCCESS.getCode().equals(resultCode)) {
            AppConfig.getInstance().getApplication().setSharedPreferences("SPKEY_GCM", isEnable);
            // Posted so loadUrl runs on the UI thread, whatever thread delivers the response. A
            // failed call leaves the page without any callback.
            this.bridge.webView.post(new GcmUrlTask(this, this.successFn));
        }
    }
}

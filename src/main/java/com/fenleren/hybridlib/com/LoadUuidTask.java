/*
 * Runnable that sends regid, uuid and dev "and" as a JSON string to the page's success function.
 */
package com.fenleren.hybridlib.com;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.util.StringUtils;

class LoadUuidTask implements Runnable {
    final JsBridge bridge;

    LoadUuidTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("regid", AppConfig.getInstance().getRegId());
            json.put("uuid", AppConfig.getInstance().getUuid());
            json.put("dev", "and");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback name is read from AppConfig at run time. A later getUuid or openFileChooser
        // call that overwrites it redirects this result.
        bridge.webView.loadUrl(StringUtils.getJavaLoad(
                AppConfig.getInstance().getSuccFn(), json.toString()));
    }
}

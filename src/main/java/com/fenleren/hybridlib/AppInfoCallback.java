/*
 * Handles the app-info response requested at startup. It records the ad and "good" flags on the
 * application, then shows an update prompt, goes straight to home, or shows an exit alert. The
 * dialog listeners it creates keep this callback so they can reach its activity.
 */
package com.fenleren.hybridlib;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.network.ResponseListener;
import com.fenleren.hybridlib.util.DialogHelper;
import com.fenleren.hybridlib.util.JsonUtils;

import org.json.JSONObject;

class AppInfoCallback implements ResponseListener {

    final GateActivity activity;

    AppInfoCallback(GateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseData(int requestCode, String responseCode, JSONObject jObj) {
        if (ResultCode.SUCCESS.getCode().equals(responseCode)) {
            String isBlock = JsonUtils.getString(jObj, "isBlock");
            String isUpdate = JsonUtils.getString(jObj, "isUpdate");
            String useAd = JsonUtils.getString(jObj, "useAd");
            String useGood = JsonUtils.getString(jObj, "useGood");
            // Any value other than exactly "N", such as "Y", turns the feature on.
            activity.application.setAd(!useAd.equals("N"));
            activity.application.setGood(!useGood.equals("N"));
            // Only the literal text "false" lets the user continue; any other value leads to the
            // exit alert.
            if(String.valueOf(false).equals(isBlock)) {
                if(String.valueOf(true).equals(isUpdate)) {
                    DialogHelper.alert(AppConfig.getInstance().getTopContext(),
                            R.string.btn_update, R.string.cancel, activity.getString(R.string.version_msg)
                            , new UpdateClickListener(this)
                            , new ContinueHomeListener(this));

                } else {
                    activity.startHome();
                }

            } else {
                DialogHelper.alert(AppConfig.getInstance().getTopContext(),
                        R.string.btn_exit, activity.getString(R.string.err_free_out)
                        , new ExitAppListener(this));
            }
        } else {
            // A non-success response code does not stop the user; the app still goes to the home
            // screen.
            activity.startHome();
        }
    }
}

/*
 * Base class for the startup screen. On creation it runs the subclass setup, fixes a device UUID
 * that persists across launches, and starts the GCM service. If any network is connected it then
 * asks the server for app info; otherwise it shows an alert whose button closes the activity.
 * Subclasses supply onInit and startHome, and AppInfoCallback and the dialog listeners call back
 * into startHome or finish.
 */
package com.fenleren.hybridlib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.fenleren.hybridlib.com.BaseActivity;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.api.RequestType;
import com.fenleren.hybridlib.gcm.GCMIntentService;
import com.fenleren.hybridlib.network.ApiClient;
import com.fenleren.hybridlib.util.DialogHelper;
import com.fenleren.hybridlib.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public abstract class GateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_gate);

        // onInit runs before initDeviceInfo, so subclass setup is done before the UUID and package
        // name are put in AppConfig.
        onInit();
        initDeviceInfo(this);
        GCMIntentService.startGCMService(this);
        if(isNetworkConnected()) {
            // The request carries the app's version code, and its response is handled by
            // AppInfoCallback.
            ApiClient.reqGetAppInfo(this
                    , new AppInfoCallback(this)
                    , new HomeClickListener(this)
                    , RequestType.REQ_GET_APPINFO
                    , application.getVerCode());
        } else {
            DialogHelper.alert(this, R.string.err_network, new FinishClickListener(this));
        }
    }

    /**
     * Called from onCreate before device info is set and before any request is made.
     */
    public abstract void onInit();

    /**
     * Called when the gate decides to proceed, either from the app-info callback or from a dialog
     * button.
     */
    public abstract void startHome();

    private void initDeviceInfo(Context context) {
        // The UUID is stored under "SP_KEY_UUID" and reused on later launches; a new one is
        // generated only when nothing is stored.
        String uuid = application.getSharedPreferences("SP_KEY_UUID", null);
        Log.d(this.getClass().getSimpleName(), "uuid  : " + uuid);
        if (StringUtils.isEmpty(uuid)) {
            // 저장된 값이 없으면 ANDROID_ID(또는 MAC 주소)로 UUID 생성
            UUID uuidCreate = null;
            // Starting from "" and appending means a null ANDROID_ID becomes the text "null"
            // rather than a null reference.
            String strAndroidId = "";
            strAndroidId += Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            try {

                // Name-based UUIDs give the same result for the same input. The ANDROID_ID is used
                // unless it equals this fixed value. In that case the Wi-Fi MAC address is used,
                // and if that is null a random UUID is used instead.
                if (!"9774d56d682e549c".equals(strAndroidId)) {
                    uuidCreate = UUID.nameUUIDFromBytes(strAndroidId
                            .getBytes("utf-8"));
                } else {
                    WifiManager wifiMan = (WifiManager)
                            getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                    if (wifiInfo.getMacAddress() != null) {
                        uuidCreate = UUID.nameUUIDFromBytes(wifiInfo
                                .getMacAddress().getBytes("utf-8"));
                    } else {
                        uuidCreate = UUID.randomUUID();
                    }
                }

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            uuid = uuidCreate.toString();
            application.setSharedPreferences("SP_KEY_UUID", uuid);
        }

        AppConfig config = AppConfig.getInstance();
        config.setUuid(uuid);
        config.setPackages(getPackageName());
    }

    /**
     * Returns true if mobile, Wi-Fi or WiMAX reports connected; a type the device lacks returns
     * null and is skipped.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo wimax = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        return ((mobile != null && mobile.isConnected())
                || (wifi != null && wifi.isConnected())
                || (wimax != null && wimax.isConnected()));
    }
}

/*
 * Static entry points that build a parameter map for one server call and hand it, with a
 * RequestType, to a new RequestSender. Each map starts from buildCommonParams, then call-specific
 * keys are added; a later put replaces a common value, as appId does in some calls. Each call
 * creates its own sender, so listener, params and dialog state are not shared between requests.
 * Calls that pass false run without the progress dialog and without the error alert, while the
 * four-argument request overload shows both.
 */
package com.fenleren.hybridlib.network;

import android.content.Context;
import android.content.DialogInterface;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.api.RequestType;

import java.util.HashMap;

public class ApiClient {

    /**
     * Fields shared by all calls: fixed osType and maker_ver values, plus appId and uuid read from
     * the AppConfig singleton at the moment of the call.
     */
    private static HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("osType", "A");
        params.put("appId", AppConfig.getInstance().getPackages());
        params.put("uuid", AppConfig.getInstance().getUuid());
        params.put("maker_ver", "2");

        return params;
    }

    public static void reqGetAdInfo(Context context, ResponseListener listener, String appId) {
        HashMap<String, String> params = buildCommonParams();
        params.put("cmdType", "s");
        // Replaces the appId set by buildCommonParams with the caller's value.
        params.put("appId", appId);

        RequestSender sender = new RequestSender();
        sender.request(context, listener, RequestType.REQ_GET_ADINFO, params, false);
    }

    public static void reqGetAdInfo(Context context, ResponseListener listener, String appId, String today) {
        HashMap<String, String> params = buildCommonParams();
        params.put("cmdType", "s");
        params.put("appId", appId);
        // Same as the three-argument version, plus a today field passed through unchanged.
        params.put("today", today);

        RequestSender sender = new RequestSender();
        sender.request(context, listener, RequestType.REQ_GET_ADINFO, params, false);
    }

    public static void reqGetAppInfo(Context context, ResponseListener listener, DialogInterface.OnClickListener onClickListener, RequestType requestType, String verCode) {
        HashMap<String, String> params = buildCommonParams();
        params.put("verCode", verCode);

        RequestSender sender = new RequestSender();
        // Stored for the error alert. RequestTask shows that alert only when showProgress is true,
        // and this call passes false below.
        sender.setAlertOnClickListener(onClickListener);
        sender.request(context, listener, requestType, params, false);
    }

    public static void reqGetGoodList(Context context, ResponseListener listener, String appId) {
        HashMap<String, String> params = buildCommonParams();
        params.put("appId", appId);

        RequestSender sender = new RequestSender();
        // The four-argument overload sets showProgress to true, so a progress dialog is shown and
        // any failure raises an alert.
        sender.request(context, listener, RequestType.REQ_GET_GOODLIST, params);
    }

    public static void reqGetPushList(Context context, ResponseListener listener) {
        HashMap<String, String> params = buildCommonParams();

        RequestSender sender = new RequestSender();
        sender.request(context, listener, RequestType.REQ_GET_PUSHLIST, params, false);
    }

    public static void reqGetPushMore(Context context, ResponseListener listener, String nextId) {
        HashMap<String, String> params = buildCommonParams();
        // nextId is passed through as given. This call also uses the overload that shows the
        // progress dialog.
        params.put("nextId", nextId);

        RequestSender sender = new RequestSender();
        sender.request(context, listener, RequestType.REQ_GET_PUSHLIST_MORE, params);
    }

    public static void reqSetAnalytics(Context context, ResponseListener listener, String trackerId, String screenName, boolean quiet) {
        HashMap<String, String> params = buildCommonParams();
        params.put("trackerId", trackerId);
        params.put("screenName", screenName);

        RequestSender sender = new RequestSender();
        sender.request(context, listener, RequestType.REQ_SET_ANALYTICS, params, false);
    }

    public static void reqSetPushInfo(Context context, ResponseListener listener, RequestType requestType, String token) {
        HashMap<String, String> params = buildCommonParams();
        params.put("token", token);
        // lineNo carries the same uuid value as the common uuid field.
        params.put("lineNo", AppConfig.getInstance().getUuid());
        params.put("sound", "default");

        RequestSender sender = new RequestSender();
        sender.request(context, listener, requestType, params, false);
    }

    public static void reqSetPushSetting(Context context, ResponseListener listener, RequestType requestType, String token, boolean isShow) {
        HashMap<String, String> params = buildCommonParams();
        params.put("token", token);
        params.put("sound", "default");
        // isShow goes as the text "true" or "false".
        params.put("isShow", String.valueOf(isShow));

        RequestSender sender = new RequestSender();
        sender.request(context, listener, requestType, params);
    }

    public static void reqSetPushSettingHide(Context context, ResponseListener listener, boolean isShow) {
        HashMap<String, String> params = buildCommonParams();
        params.put("token", AppConfig.getInstance().getRegId());
        params.put("sound", "default");
        params.put("isShow", String.valueOf(isShow));

        RequestSender sender = new RequestSender();
        sender.request(context, listener, RequestType.REQ_SET_PUSHSETTING, params, false);
    }

    public static void reqSetTagetPushData(Context context, ResponseListener listener, String userId, String userName, String topic1, String topic2, String topic3, String topic4, String topic5) {
        HashMap<String, String> params = buildCommonParams();

        // Null arguments stay in the map, but they drop out when buildEncryptedParams copies the
        // map into a JSONObject, because putting a null value removes that key.
        params.put("mem_userId", userId);
        params.put("mem_userName", userName);
        params.put("topic1", topic1);
        params.put("topic2", topic2);
        params.put("topic3", topic3);
        params.put("topic4", topic4);
        params.put("topic5", topic5);

        RequestSender sender = new RequestSender();
        sender.request(context, listener, RequestType.REQ_SET_TAGETPUSHDATA, params, false);
    }
}

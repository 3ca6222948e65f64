/*
 * Registers the device with GCM, reports its registration id to the server, and turns each
 * incoming push into a notification or popup. startGCMService must run first: it stores the
 * context in the static appContext, which PushNotificationTask also reads, and stores the sender
 * id in serverKey, which the no-argument constructor passes to the GCM base service. The id is
 * either already stored and sent at once, or arrives later in onRegistered; both paths save it in
 * AppConfig and call sendPushInfo. onMessage gathers the push extras into a map and hands them,
 * with the two image urls, to PushNotificationTask.
 */
package com.fenleren.hybridlib.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.api.RequestType;
import com.fenleren.hybridlib.network.ApiClient;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.StringUtils;

import java.util.HashMap;

public class GCMIntentService extends GCMBaseIntentService {
    /**
     * Shared context, overwritten by startGCMService and by every onMessage; sendPushInfo and the
     * badge code read whichever was set last.
     */
    static Context appContext;
    /**
     * Stays empty until startGCMService runs in this process, so a service instance created before
     * then gets an empty sender id.
     */
    private static String serverKey = "";

    /**
     * Checks the device and manifest, then registers with GCM or reports the
     * existing registration id.
     *
     * @param context
     * @return the stored registration id, empty if not registered yet
     */
    public static String startGCMService(Context context) {
        appContext = context;
        // Both checks throw if the device or manifest cannot use GCM, so nothing below runs in
        // that case.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);

        String regId = GCMRegistrar.getRegistrationId(context);
        AppLog.d("regId = " + regId);

        serverKey = AppConfig.getInstance().getGcmServerKey();

        if (StringUtils.isEmpty(serverKey)) {
            // A missing configured key falls back to this fixed sender id, so register never gets
            // an empty one.
            serverKey = "YOUR_GCM_SENDER_ID";
        }

        AppLog.d("GCMIntentService gcmServerKey : " + serverKey);

        // On first run the id is empty, so registration is asynchronous, the id arrives in
        // onRegistered, and this method returns the empty string.
        if (StringUtils.isEmpty(regId)) {
            GCMRegistrar.register(context, serverKey);
        } else {
            AppConfig.getInstance().setRegId(regId);
            sendPushInfo(regId);
        }

        return regId;
    }

    /**
     * Sends the registration id to the server.
     *
     * @param regId Registration Id
     */
    private static void sendPushInfo(String regId) {

        // The server's reply is passed to PushInfoResponseHandler.
        ApiClient.reqSetPushInfo(appContext, new PushInfoResponseHandler(), RequestType.REQ_SET_PUSHINFO, regId);

    }


    /**
     * The system creates the service through this constructor, so the sender id is whatever
     * serverKey held at that moment.
     */
    public GCMIntentService() {
        this(serverKey);
    }

    public GCMIntentService(String senderId) {
        super(senderId);
    }

    /**
     * This method will be called when client receives a push message
     *
     */
    @Override
    protected void onMessage(Context context, Intent pushIntent) {
        AppLog.i("GCM onMessage : ");

        appContext = context;
        HashMap<String, String> data = new HashMap<String, String>();
        String message = pushIntent.getStringExtra("msg");
        String link = pushIntent.getStringExtra("link");
        String imageUrl = pushIntent.getStringExtra("popImgUrl");
        String notiImageUrl = pushIntent.getStringExtra("notiImgUrl");
        String isNotification = pushIntent.getStringExtra("show");

        // Older payloads use "message" and "param1"; these are read only when the newer "msg" and
        // "link" keys are empty.
        if (StringUtils.isEmpty(message)) {
            message = pushIntent.getStringExtra("message");
        }


        if (StringUtils.isEmpty(link)) {
            link = pushIntent.getStringExtra("param1");
        }

        // Only the exact string "0" turns the alert off; a missing "show" extra turns it on.
        if ("0".equals(isNotification)) {
            AppConfig.getInstance().setShowPushAlert(false);
        } else {
            AppConfig.getInstance().setShowPushAlert(true);
        }

        AppLog.v("msg = " + message);
        AppLog.v("link = " + link);
        AppLog.v("popImgUrl = " + imageUrl);
        AppLog.v("notiImgUrl = " + notiImageUrl);

        // Only for this one package name, a push without a link gets a default link.
        if (StringUtils.isEmpty(link) && getPackageName().equals("com.example.pushapp")) {
            link = "message://";
        }

        // The popup image first, then the notification image
        String[] url = new String[2];
        // The array always has length 2, popup url then notification url; when both are empty its
        // entries stay null and no download happens.
        if (!StringUtils.isEmpty(imageUrl) || !StringUtils.isEmpty(notiImageUrl)) {
            url[0] = imageUrl;
            url[1] = notiImageUrl;
        }

        data.put("title", pushIntent.getStringExtra("title"));
        data.put("msg", message);
        data.put("link", link);
        data.put("type", pushIntent.getStringExtra("type"));
        data.put("tuid", pushIntent.getStringExtra("tuid"));
        data.put("ruid", pushIntent.getStringExtra("ruid"));

        // Image downloads run off the main thread; the notification or popup is shown when they
        // finish.
        new PushNotificationTask(this, context, data).execute(url);
    }

    /**
     * This method will be called when client gets an error.
     *
     */
    @Override
    protected void onError(Context context, String errorId) {
        AppLog.i("GCM onError : " + errorId);
    }

    /**
     * This method will be called when client is registered successfully. The
     * registration id is stored and sent to the server.
     *
     */
    @Override
    protected void onRegistered(Context context, String regId) {
        AppLog.i("GCM onRegistered : " + regId);
        // Does the same work as the existing-id branch of startGCMService.
        AppConfig.getInstance().setRegId(regId);
        sendPushInfo(regId);
    }

    /**
     * This method will be called when client is unregistered from push service
     *
     */
    @Override
    protected void onUnregistered(Context context, String regId) {
        AppLog.i("GCM onUnregistered : " + regId);
    }

}

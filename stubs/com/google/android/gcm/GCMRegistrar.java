/*
 * Stand-in for GCMRegistrar of Google's GCM client library (com.google.android.gcm, discontinued
 * and not served). It has only the members the app calls, and plays the push service itself:
 * register makes up a registration id, keeps it in the app's shared preferences and hands it to the
 * app's GCMBaseIntentService subclass (the service declared in the app's manifest) in a
 * registration intent, as the push service would. Nothing leaves the device.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Registration with the (stand-in) push service.
 */
public final class GCMRegistrar {

    /** Action of the intent that hands a registration id, an unregistration or an error over. */
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    /** Action of the intent that carries a push message; its extras are the message's data. */
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    /** Holds the registration id that was dropped. */
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";

    private static final String TAG = "GCMRegistrar";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Any device can use the stand-in: nothing to check. */
    public static void checkDevice(Context context) {
    }

    /** Logs a warning when the manifest declares no GCMBaseIntentService subclass. */
    public static void checkManifest(Context context) {
        // Only logs here; the GCM library's checkManifest throws IllegalStateException when the
        // manifest lacks what GCM needs.
        if (findService(context) == null) {
            Log.w(TAG, "no service extending GCMBaseIntentService in the manifest of "
                    + context.getPackageName());
        }
    }

    /** The stored registration id, "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        // Returns the stored id as it is; the GCM library also returns "" once the app's version
        // has changed since registering.
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Makes up a registration id from the package and the sender ids plus a random part, stores
     * it and delivers it to the app's service. Without a sender id the service gets the error
     * INVALID_SENDER instead.
     */
    public static void register(Context context, String... senderIds) {
        StringBuilder senders = new StringBuilder();
        if (senderIds != null) {
            for (String senderId : senderIds) {
                if (senderId != null && senderId.length() > 0) {
                    senders.append(senders.length() > 0 ? "," : "").append(senderId);
                }
            }
        }
        Intent intent = new Intent(ACTION_REGISTRATION);
        if (senders.length() == 0) {
            intent.putExtra(EXTRA_ERROR, "INVALID_SENDER");
        } else {
            // The id is made up on the device and delivered at once. The GCM library instead asks
            // Google's service, whose registration intent arrives later.
            String seed = context.getPackageName() + "|" + senders;
            String regId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "");
            getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
            intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        }
        deliver(context, intent);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Starts the app's service with the intent, as the push service would. */
    private static void deliver(Context context, Intent intent) {
        ComponentName service = findService(context);
        if (service == null) {
            Log.e(TAG, "nothing to deliver " + intent.getAction() + " to");
            return;
        }
        intent.setComponent(service);
        try {
            // Unlike the GCM library, the stub starts the service here itself, so a registration
            // reaches the app only if the manifest declares a matching service.
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            Log.e(TAG, "cannot start " + service.getClassName(), e);
        }
    }

    /** The first service of the app's manifest whose class extends GCMBaseIntentService. */
    private static ComponentName findService(Context context) {
        String packageName = context.getPackageName();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (info == null || info.services == null) {
            return null;
        }
        for (ServiceInfo serviceInfo : info.services) {
            try {
                Class<?> type = Class.forName(serviceInfo.name, false, context.getClassLoader());
                if (GCMBaseIntentService.class.isAssignableFrom(type)) {
                    return new ComponentName(packageName, serviceInfo.name);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // not one of the app's classes: look further
            }
        }
        return null;
    }
}

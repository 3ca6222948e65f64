/*
 * Stand-in for GCMBaseIntentService of Google's GCM client library (com.google.android.gcm,
 * discontinued and not served). It has only the members the app uses: an IntentService that
 * turns the intents the push service (here GCMRegistrar, or whoever starts the service with a
 * message intent) delivers into calls of onRegistered, onUnregistered, onError and onMessage.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push service; intents are handled one at a time off the main thread.
 */
public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    /**
     * A registration intent goes to onError (extra "error"), onUnregistered (extra
     * "unregistered") or onRegistered (extra "registration_id"); a message intent goes to
     * onMessage with the intent itself. Anything else is ignored. Public so it can also be run
     * directly on the calling thread.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
            // Every error goes straight to onError here, whereas the GCM library first retries
            // SERVICE_NOT_AVAILABLE with backoff.
            if (error != null) {
                onError(context, error);
            } else if (intent.hasExtra(GCMRegistrar.EXTRA_UNREGISTERED)) {
                onUnregistered(context, intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED));
            } else {
                String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
                if (regId != null) {
                    onRegistered(context, regId);
                }
            }
        } else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
            // Every message goes to onMessage here; the GCM library hands deleted-messages notices
            // to onDeletedMessages instead.
            onMessage(context, intent);
        }
    }

    /** A push message arrived; its data are the intent's extras. */
    protected abstract void onMessage(Context context, Intent intent);

    /** Registering failed. */
    protected abstract void onError(Context context, String errorId);

    /** The app was registered under registrationId. */
    protected abstract void onRegistered(Context context, String registrationId);

    /** The app was unregistered; registrationId is the id it had. */
    protected abstract void onUnregistered(Context context, String registrationId);
}

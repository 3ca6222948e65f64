/*
 * Saves cookies from responses so that AddCookiesInterceptor can send them later. After the
 * request proceeds, any Set-Cookie header values are stored as a string set in default shared
 * preferences, and the response is returned unchanged.
 */
package com.fenleren.hybridlib.network;

import okhttp3.Interceptor;
import okhttp3.Response;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;

public class ReceivedCookiesInterceptor implements Interceptor {
    private Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        Log.v(getClass().getSimpleName(), "ReceivedCookiesInterceptor : ");

        // Only responses that carry Set-Cookie touch storage, so a response without them leaves
        // the earlier cookies in place.
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
                Log.v(getClass().getSimpleName(), "ReceivedCookiesInterceptor : Set-Cookie");
            }

            // The new set replaces the whole stored set rather than merging with it, so cookies
            // not repeated in this response are gone. apply writes the change asynchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("SP_KEY_COOKIE", cookies).apply();
        }

        return originalResponse;
    }
}

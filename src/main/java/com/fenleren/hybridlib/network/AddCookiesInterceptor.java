/*
 * OkHttp interceptor that adds cookies saved in default shared preferences to each request it
 * handles, as one Cookie header per stored string. It reads the same preference key that
 * ReceivedCookiesInterceptor writes, so it sends nothing until an earlier response carried
 * Set-Cookie headers.
 */
package com.fenleren.hybridlib.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;

public class AddCookiesInterceptor implements Interceptor {
    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Log.v(getClass().getSimpleName(), "AddCookiesInterceptor");
        // The set is read again on each request. When nothing is stored, the empty default set
        // adds no headers.
        HashSet<String> cookies = (HashSet)PreferenceManager.getDefaultSharedPreferences(context).getStringSet("SP_KEY_COOKIE", new HashSet<String>());
        Log.v(getClass().getSimpleName(), "AddCookiesInterceptor : " + cookies.size());
        for (String cookie : cookies) {
            // addHeader is used rather than header, so several stored cookies each become their
            // own Cookie header instead of replacing one another.
            builder.addHeader("Cookie", cookie);
            Log.v(getClass().getSimpleName(), "Adding Header: Cookie");
        }

        return chain.proceed(builder.build());
    }
}

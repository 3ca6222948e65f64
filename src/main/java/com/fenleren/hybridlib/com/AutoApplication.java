/*
 * Keeps process-wide app state: string settings in the default SharedPreferences, two in-memory
 * flags and a cached version code. onCreate registers the instance with AppConfig, and the JS
 * bridge classes read and write these settings through it. Every value goes in and comes out as a
 * string.
 */
package com.fenleren.hybridlib.com;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.util.StringUtils;

public class AutoApplication extends Application {

    private SharedPreferences preferences;

    private boolean   ad   = false;
    private boolean   good = false;
    private String    verCode;

    /**
     * Opens the preferences lazily, so a call made before onCreate doesn't hit a null field. A
     * missing key reads as "".
     */
    public String getSharedPreferences(String key) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return preferences.getString(key, "");
    }

    /**
     * The default is stringified too, so passing true yields "true" for a key that was never
     * written.
     */
    public String getSharedPreferences(String key, Object defaultValue) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return preferences.getString(key, String.valueOf(defaultValue));
    }


    public String getVerCode() {
        // Cached after the first lookup, so versionCode 12 becomes "12" once. If the package
        // lookup fails, null is returned and the lookup runs again on the next call.
        if (StringUtils.isEmpty(verCode)) {
            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                verCode = String.valueOf(pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return verCode;
    }

    public boolean isAd() {
        return ad;
    }

    public boolean isGood() {
        return good;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppConfig.getInstance().setApplication(this);
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setGood(boolean good) {
        this.good = good;
    }

    public void setSharedPreferences(String key, Object value) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // commit writes synchronously, so the value is on disk when this returns.
        preferences.edit().putString(key, String.valueOf(value)).commit();
    }

}

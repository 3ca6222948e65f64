/*
 * Process-wide settings store reached through getInstance, which creates the single AppConfig on
 * the first call. It keeps in-memory state: the registration id, uuid, package prefix, progress
 * flags, the current top context and web view, and an LRU bitmap cache sized in kilobytes. The
 * badge, Qna1, Qna2 and QnaAction values are instead read from and written to default
 * SharedPreferences, so they survive restarts. The static theme and push-alert flags reset on each
 * process start.
 */
package com.fenleren.hybridlib.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.LruCache;
import android.webkit.WebView;

import com.fenleren.hybridlib.StringIds;
import com.fenleren.hybridlib.com.AutoApplication;
import com.fenleren.hybridlib.util.AppLog;

import java.util.HashMap;

public class AppConfig {
    private static String blankLabel;
    private static String blankText;
    /**
     * Set by the first getInstance call and returned unchanged after that.
     */
    private static volatile AppConfig instance;
    private static boolean showPushAlert;
    private static boolean whiteTheme;
    private String appName;
    private boolean appClose;
    private AutoApplication application;
    /**
     * Stays null until the first getBitmapFromMemCache call on an API level above HONEYCOMB
     * creates it.
     */
    private LruCache<String, Bitmap> bitmapCache;
    private boolean centerProgress;
    /**
     * The current top context, set by setTopContext and read by getTopContext; it is null until
     * set.
     */
    private Context context;
    private String fileUpload;
    private String gcmServerKey;
    private String googleKey;
    /**
     * Prefix that getQnaAction uses to build its default action name.
     */
    private String packages;
    private boolean progress;
    private boolean pushToRefresh;
    private String regId;

    private String succFn;
    private String uuid;

    private WebView webView;
    private Message webMessage;

    static {
        AppConfig.instance = null;
        AppConfig.blankText = "";
        AppConfig.blankLabel = "";
        AppConfig.whiteTheme = false;
        AppConfig.showPushAlert = true;
    }

    /**
     * Private so instances come only from getInstance. String fields start empty rather than null,
     * and the three progress flags start true.
     */
    private AppConfig() {
        super();
        this.context = null;
        this.uuid = "";
        this.regId = "";
        this.packages = "";
        this.progress = true;
        this.centerProgress = true;
        this.pushToRefresh = true;
        this.bitmapCache = null;
        this.webMessage = null;
        this.gcmServerKey = "";
        this.appName = "";
        this.googleKey = "";
        this.succFn = "";
        this.fileUpload = "";
        this.application = null;
        this.appClose = false;
        this.webView = null;
    }

    public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
        // This stores only on API levels above HONEYCOMB and only when the url has no entry yet,
        // so an existing entry is kept, not replaced. The lookup also creates the cache, so put
        // never sees a null cache.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && this.getBitmapFromMemCache(url) == null) {
            this.bitmapCache.put(url, bitmap);
        }
    }

    /**
     * Does nothing when no lookup has created the cache yet.
     */
    public void clearBitmapMemCache() {
        if(this.bitmapCache != null) {
            this.bitmapCache.evictAll();
        }
    }

    public String getAppName() {
        return this.appName;
    }

    public AutoApplication getApplication() {
        return this.application;
    }

    public Bitmap getBitmapFromMemCache(String url) {
        Bitmap bitmap = null;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // The cache is built on the first lookup. For example, a 64 MiB heap is 65536 KB, and
            // 65536 / 8 gives an 8192 KB budget, weighed against each bitmap's size in KB.
            if(this.bitmapCache == null) {
                // cache uses an eighth of the maximum heap, measured in kilobytes
                this.bitmapCache = new BitmapCache(this, ((int)(Runtime.getRuntime().maxMemory() / 1024)) / 8);
            }

            bitmap = this.bitmapCache.get(url);
        }

        // Returns null on a cache miss, and always null on API levels up to HONEYCOMB.
        return bitmap;
    }

    /**
     * Builds a new map on each call, holding only osType with the same code as ApiConfig.OS_TYPE.
     */
    public HashMap<String, String> getComHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("osType", "A");
        return header;
    }

    public String getFileUpload() {
        return this.fileUpload;
    }

    public String getGcmServerKey() {
        return this.gcmServerKey;
    }

    public String getGoogleKey() {
        return this.googleKey;
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static AppConfig getInstance() {
        if(AppConfig.instance == null) {
            AppConfig.instance = new AppConfig();
        }

        return AppConfig.instance;
    }

    /**
     * Returns false until setBadge has written the "isBadge" key.
     */
    public static boolean isBadge(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isBadge", false);
    }

    public static boolean isShowPushAlert() {
        return AppConfig.showPushAlert;
    }

    public static boolean isWhiteTheme() {
        return AppConfig.whiteTheme;
    }

    public String getPackages() {
        return this.packages;
    }

    /**
     * Falls back to the confirm string resource while SPKEY_QNA_1 has never been stored.
     */
    public String getQna1(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("SPKEY_QNA_1", context.getString(StringIds.confirm));
    }

    /**
     * Falls back to the cancel string resource while SPKEY_QNA_2 has never been stored.
     */
    public String getQna2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("SPKEY_QNA_2", context.getString(StringIds.cancel));
    }

    /**
     * The default is the current packages value with "SendReceiver" appended, so packages "x."
     * gives "x.SendReceiver". It is computed at call time and follows later setPackages calls.
     */
    public String getQnaAction(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("SPKEY_ACTION", this.getPackages() + "SendReceiver");
    }

    public String getRegId() {
        return this.regId;
    }

    public String getSuccFn() {
        return this.succFn;
    }

    /**
     * Logs the context's class name first, so setTopContext must already have stored a non-null
     * context.
     */
    public Context getTopContext() {
        AppLog.d("---------------- topContext : " + this.context.getClass().getSimpleName());
        return this.context;
    }

    public String getUuid() {
        return this.uuid;
    }

    public Message getWebMessage() {
        return this.webMessage;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public boolean isAppClose() {
        return this.appClose;
    }

    public boolean isCenterProgress() {
        return this.centerProgress;
    }

    public boolean isProgress() {
        return this.progress;
    }

    public boolean isPushToRefresh() {
        return this.pushToRefresh;
    }

    public void setAppClose(boolean close) {
        this.appClose = close;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplication(AutoApplication application) {
        this.application = application;
    }

    public void setCenterProgress(boolean center) {
        this.centerProgress = center;
    }

    public void setFileUpload(String file) {
        this.fileUpload = file;
    }

    public void setGcmServerKey(String gcmServerKey) {
        this.gcmServerKey = gcmServerKey;
    }

    public void setGoogleKey(String googleKey) {
        this.googleKey = googleKey;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public void setPushToRefresh(boolean pushRefresh) {
        this.pushToRefresh = pushRefresh;
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences update at once, so a
     * following getQna1 sees the new value.
     */
    public void setQna1(Context context, String data) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("SPKEY_QNA_1", data).apply();
    }

    public void setQna2(Context context, String data) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("SPKEY_QNA_2", data).apply();
    }

    public void setQnaAction(Context context, String data) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("SPKEY_ACTION", data).apply();
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setSuccFn(String succFn) {
        this.succFn = succFn;
    }

    public void setTopContext(Context context) {
        this.context = context;
    }

    public static void setBadge(Context context, boolean isUse) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isBadge", isUse).apply();
    }

    public static void setShowPushAlert(boolean showPushAlert) {
        AppConfig.showPushAlert = showPushAlert;
    }

    public static void setWhiteTheme(boolean whiteTheme) {
        AppConfig.whiteTheme = whiteTheme;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWebMessage(Message webMessage) {
        this.webMessage = webMessage;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}

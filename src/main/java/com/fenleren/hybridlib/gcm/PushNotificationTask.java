/*
 * Builds what the user sees for one GCM push. onMessage creates it with the push data map and runs
 * it with the popup and notification image urls. doInBackground downloads the images, and
 * onPostExecute picks one bitmap on the main thread. That step shows a system notification when
 * the app is not in the foreground or the push is a "qna" question; otherwise it opens
 * GCMPopupActivity. Notifications reuse fixed ids, so a new push replaces the previous one of the
 * same kind, and can bump a launcher badge count kept in default shared preferences.
 */
package com.fenleren.hybridlib.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import com.fenleren.hybridlib.DrawableRes;
import com.fenleren.hybridlib.GCMPopupActivity;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.com.AutoApplication;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.BitmapDownloaderTask;
import com.fenleren.hybridlib.util.StringUtils;
import com.fenleren.hybridlib.util.WakeLockUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class PushNotificationTask extends AsyncTask<String, Integer, Bitmap[]> {
    final GCMIntentService service;
    private Context context;
    private HashMap<String, String> data;
    private String imageUrl;
    private String link;
    private String message;
    private String title;
    private String type;

    /**
     * The data map must be non-null; imageUrl stays null until downloadImages sets it.
     */
    public PushNotificationTask(GCMIntentService service, Context context, HashMap<String, String> data) {
        this.context = null;
        this.data = null;
        this.title = null;
        this.message = null;
        this.link = null;
        this.imageUrl = null;
        this.type = null;
        this.service = service;
        this.context = context;
        this.data = data;
        this.title = data.get("title");
        this.message = data.get("msg");
        this.link = data.get("link");
        this.type = data.get("type");
    }

    /**
     * Copies every map entry onto the given intent as a string extra, overwriting extras with the
     * same key, and returns that same intent; a null map leaves it unchanged.
     */
    private Intent mergeExtras(HashMap<String, String> data, Intent intent) {
        if (data != null) {
            Iterator it = data.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                intent.putExtra(key, data.get(key));
            }
        }
        return intent;
    }

    /**
     * Adds one to the stored "BADGE" count, which starts at 0 so the first push gives 1, then
     * broadcasts the new total with the package and launcher class. Nothing here ever lowers the
     * count.
     */
    private void updateBadge() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GCMIntentService.appContext);
        int cnt = preferences.getInt("BADGE", 0) + 1;
        preferences.edit().putInt("BADGE", cnt).apply();
        // Needs the package to have a launcher activity to read its class name.
        String launcherClassName = this.service.getPackageManager().getLaunchIntentForPackage(this.service.getPackageName()).getComponent().getClassName();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", this.service.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        intent.putExtra("badge_count", cnt);
        this.service.sendBroadcast(intent);
    }

    private void showNotification(Intent pushIntent, Bitmap imageBitmap) {
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent from an earlier
        // push gets this push's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder builder = new Notification.Builder(this.service.getApplicationContext()).setAutoCancel(true).setContentTitle(this.title).setContentText(this.message).setColor(Notification.COLOR_DEFAULT).setSmallIcon(DrawableRes.ic_launcher).setTicker(this.title).setSound(defaultSound).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent);
        // An image gets the big-picture style; without one, a message over 23 characters, e.g. 30,
        // gets expandable big-text style. Shorter text stays one line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_DEFAULT); 
            if (imageBitmap != null) {
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(imageBitmap).setBigContentTitle(this.title).setSummaryText(this.message));
            } else if (!StringUtils.isEmpty(this.message) && this.message.length() > 23) {
                builder.setContentText(this.message);
                builder.setStyle(new Notification.BigTextStyle().bigText(this.message).setBigContentTitle(this.title));
            }
        }
        // Id 0 for ordinary pushes and 153 for "qna" means each new push replaces the last one of
        // its kind. The yes and no buttons use request codes 154 and 155 so their pending intents
        // stay distinct. Each broadcasts the configured qna action with the push data and a "yes"
        // or "no" flag.
        int notificationId = 0;
        if (!StringUtils.isEmpty(this.type) && "qna".equals(this.type)) {
            String action = AppConfig.getInstance().getQnaAction(this.context);
            notificationId = 153;
            PendingIntent yesIntent = PendingIntent.getBroadcast(this.context, 154, mergeExtras(this.data, new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("yes", true)), PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent noIntent = PendingIntent.getBroadcast(this.context, 155, mergeExtras(this.data, new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("no", true)), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(DrawableRes.ic_check_circle_black_24dp, AppConfig.getInstance().getQna1(this.context), yesIntent).addAction(DrawableRes.ic_cancel_black_24dp, AppConfig.getInstance().getQna2(this.context), noIntent);
        }
        NotificationManager nManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builder.build() exists from Jelly Bean on; older releases use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            nManager.notify(notificationId, builder.build());
        } else {
            nManager.notify(notificationId, builder.getNotification());
        }
        if (AppConfig.getInstance().isBadge(GCMIntentService.appContext)) {
            updateBadge();
        }
    }

    /**
     * Picks one bitmap to show: if both images downloaded, the notification image at index 1; if
     * only one, that one; if neither, null, giving a plain notification.
     */
    protected void handleResult(Bitmap[] bitmaps) {
        Bitmap imageBitmap = null;
        Bitmap downloadedImage = null;
        AutoApplication app = (AutoApplication) this.service.getApplication();

        if (bitmaps[0] != null && bitmaps[1] != null) {
            downloadedImage = bitmaps[0];
            imageBitmap = bitmaps[1];
        } else if (bitmaps[0] == null) {
            imageBitmap = bitmaps[1];
        } else {
            imageBitmap = bitmaps[0];
        }

        // Everything is skipped unless the "SPKEY_GCM" preference parses as true; true is the
        // default.
        if (Boolean.parseBoolean(app.getSharedPreferences("SPKEY_GCM", true))) {
            WakeLockUtils.acquireCpuWakeLock(this.context);
            WakeLockUtils.releaseCpuLock();
            ActivityManager am = (ActivityManager) this.service.getSystemService(Context.ACTIVITY_SERVICE);
            // Task 0 is the foreground task; an empty list counts as the app not being on top.
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(Integer.MAX_VALUE);
            // With no running task the app is not on top
            ComponentName topActivity = runningTasks.isEmpty() ? null : runningTasks.get(0).topActivity;
            boolean isAppRunning = false;
            int i = 0;
            // Find this app's task; it counts as running in the background when it is not on top
            while (i < runningTasks.size()) {
                ComponentName runningCn = runningTasks.get(i).topActivity;
                if (!runningCn.getPackageName().equals(this.service.getPackageName())) {
                    i++;
                } else {
                    if (i > 0) {
                        isAppRunning = true;
                    }
                    break;
                }
            }
            // A "qna" push always becomes a notification, even in the foreground, so its yes and
            // no buttons are reachable.
            if (topActivity == null || !topActivity.getPackageName().equals(this.service.getPackageName()) || "qna".equals(this.type)) {
                AppLog.v("AppFactory not running");
                Intent intent = this.service.getPackageManager().getLaunchIntentForPackage(this.service.getPackageName());
                // CLEAR_TOP with SINGLE_TOP brings the launcher activity forward and reuses an
                // existing instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent = mergeExtras(this.data, intent);
                if (intent != null) {
                	showNotification(intent, imageBitmap);
                }
            } else {
            	AppLog.v("AppFactory running");
                // The app is in the foreground: the popup gets the push data plus the first
                // non-empty image url that downloadImages recorded.
                Intent intent = new Intent(this.service.getApplicationContext(), GCMPopupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent popupIntent = mergeExtras(this.data, intent);
                popupIntent.putExtra("popImgUrl", this.imageUrl);
                if (isAppRunning) {
                	showNotification(popupIntent, imageBitmap);
                } else {
                    this.service.startActivity(popupIntent);
                }
            }
        }
    }

    /**
     * Each non-empty relative url is prefixed with a fixed host and downloaded; empty entries stay
     * null. imageUrl keeps the first non-empty url, e.g. {"", "/a.png"} gives [null, bitmap] and
     * "/a.png".
     */
    protected Bitmap[] downloadImages(String... imageUrls) {
        this.imageUrl = "";
        if (imageUrls.length <= 0) {
            return new Bitmap[imageUrls.length];
        }
        Bitmap[] bms = new Bitmap[imageUrls.length];

        for (int i = 0; i < imageUrls.length; i++) {
            String url = imageUrls[i];
            if (!StringUtils.isEmpty(url)) {
                bms[i] = BitmapDownloaderTask.downloadBitmap("http://images.example"+url, false);
                if (StringUtils.isEmpty(this.imageUrl)) {
                    this.imageUrl = url;
                }
            } else {
                bms[i] = null;
            }
        }
        return bms;
    }

    @Override
    protected Bitmap[] doInBackground(String... imageUrls) {
        return downloadImages(imageUrls);
    }

    @Override
    protected void onPostExecute(Bitmap[] bmp) {
        handleResult(bmp);
    }
}

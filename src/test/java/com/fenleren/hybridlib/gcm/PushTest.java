/*
 * Drives GCMIntentService with message intents built from key and value extras, and checks where
 * each push ends up depending on which package topIs puts at the top of the running tasks through
 * the ActivityManager shadow. A background push posts a notification and raises the BADGE
 * preference. A qna push always posts a notification with yes and no actions. A push while the
 * app's own package is on top starts GCMPopupActivity instead. Every test runs against an
 * ApiServer used as the HTTP proxy, so image fetches are recorded and lastCall can check them.
 */
package com.fenleren.hybridlib.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleren.hybridlib.GCMPopupActivity;
import com.fenleren.hybridlib.ViewIds;
import com.fenleren.hybridlib.views.AlertMessageDialog;
import com.fenleren.hybridlib.views.CustomAlertDialog;
import com.fenleren.hybridlib.model.AppConfig;
import com.google.android.gcm.GCMRegistrar;

import java.util.Collections;
import java.util.List;

import kr.co.solretia.MainActivity;
import kr.co.solretia.TestSupport;
import kr.co.solretia.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A push delivered through the GCM stand-in becomes a notification or the popup. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The server is started and made the proxy before each test, so image downloads triggered
        // by notiImgUrl and popImgUrl reach it; setPackages puts the app package into AppConfig
        // before any push is handled.
        server = new ApiServer().start().useAsProxy();
        AppConfig.getInstance().setPackages("kr.co.solretia");
    }

    @After
    public void stopServer() {
        server.shutdown();
        // The theme is set through a static method and so outlives a test; resetting it here keeps
        // the white theme set in popupIsWhiteByTheme from reaching later tests.
        AppConfig.setWhiteTheme(false);
    }

    /** Makes the given package's activity the top of the running tasks. */
    private void topIs(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only topActivity is filled in, and its package is what the tests vary: a launcher
        // package yields a notification, the app's own package yields the popup.
        task.topActivity = new ComponentName(pkg, pkg + ".Top");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Delivers a message intent as the push service would and waits for its task to end. */
    static void push(String... extras) {
        Intent intent = new Intent(GCMRegistrar.ACTION_RECEIVE);
        // Extras come in pairs, key then value, so push("title", "Sale") puts title=Sale; an odd
        // count reads past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The service is created through Robolectric so it has a context, then onHandleIntent is
        // called directly on this thread rather than through startService.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
        // The assertions that follow read posted notifications and started activities, so the
        // caller may only check them once settle returns.
        TestSupport.settle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void pushInBackgroundPostsANotificationAndRaisesTheBadge() {
        // With the launcher on top the app counts as in the background, which is why no activity
        // is started and getNextStartedActivity stays null.
        topIs("com.android.launcher");
        // Badge counting is turned on, so this one push takes BADGE from its default 0 to 1.
        AppConfig.setBadge(app, true);
        push("title", "Sale", "msg", "Half price today", "link", "http://shop.example/sale",
                "notiImgUrl", "/noti.png");

        Notification notification = notifications().get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        // The notification picture was downloaded through the server, at the path given in
        // notiImgUrl.
        assertEquals("/noti.png", server.lastCall("image").path);
        // The content intent carries the link extra, so tapping the notification opens that page.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("http://shop.example/sale", open.getStringExtra("link"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("BADGE", 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushWithNoRunningTaskPostsANotification() {
        // No task is set here, so the task list is empty, and the service treats that like the
        // background case.
        push("title", "Sale", "msg", "Half price today");
        assertEquals("Sale", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void qnaIsANotificationWithYesAndNoEvenOnTop() {
        // The app's own package on top would bring up the popup for a normal push; a qna push
        // still becomes a notification.
        topIs(app.getPackageName());
        push("msg", "Did it arrive?", "type", "qna", "ruid", "r1");

        Notification notification = notifications().get(0);
        // actions[0] is yes and actions[1] is no; the yes intent is a broadcast whose action is
        // the package name followed by SendReceiver, and it carries the ruid so the answer can be
        // matched to its request.
        assertEquals(2, notification.actions.length);
        Intent yes = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("kr.co.solretiaSendReceiver", yes.getAction());
        assertTrue(yes.getBooleanExtra("yes", false));
        assertEquals("r1", yes.getStringExtra("ruid"));
        assertTrue(shadowOf(notification.actions[1].actionIntent).getSavedIntent().getBooleanExtra("no", false));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("BADGE", 0));

        // NotiReceiver starts the intent it gets
        new NotiReceiver().onReceive(app, yes);
        // A receiver has no activity task of its own, so NotiReceiver must add
        // FLAG_ACTIVITY_NEW_TASK to start the intent it received.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(yes.getAction(), started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushOnTopOpensThePopupWithItsImage() {
        topIs(app.getPackageName());
        push("msg", "New notice", "link", "http://shop.example/n/1", "popImgUrl", "/pop.png",
                "notiImgUrl", "/noti.png");

        // No notification is posted; the push extras are handed on unchanged in the intent that
        // starts GCMPopupActivity.
        assertTrue(notifications().isEmpty());
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(GCMPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("/pop.png", popup.getStringExtra("popImgUrl"));
        assertEquals("New notice", popup.getStringExtra("msg"));
        assertEquals("http://shop.example/n/1", popup.getStringExtra("link"));

        // the plain dialog shows the image from the images host; its link loads in the main web view
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GCMPopupActivity acty = Robolectric.buildActivity(GCMPopupActivity.class, popup).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomAlertDialog);
        // The image loads in the background, so the test waits for a BitmapDrawable before reading
        // the server log; the relative popImgUrl was requested from the images host.
        TestSupport.waitFor(() -> ((ImageView) dialog.findViewById(ViewIds.ivImg)).getDrawable() instanceof BitmapDrawable);
        assertEquals("images.example", server.lastCall("image").host);
        assertEquals("/pop.png", server.lastCall("image").path);
        // The click posts its work to the main looper, and idling runs it so the web view load and
        // the popup's finish can be seen.
        dialog.findViewById(ViewIds.areaLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://shop.example/n/1", shadowOf((WebView) main.findViewById(ViewIds.webView)).getLastLoadedUrl());
        assertTrue(acty.isFinishing());
    }

    @Test
    public void popupIsWhiteByThemeAndClosesOnShowZeroOrEmptyMessage() {
        topIs(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The white theme makes the popup use AlertMessageDialog instead of CustomAlertDialog.
        AppConfig.setWhiteTheme(true);
        push("msg", "White", "link", "http://shop.example/w", "popImgUrl", "/w.png");
        GCMPopupActivity acty = Robolectric.buildActivity(GCMPopupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertMessageDialog);
        assertEquals("White", ((TextView) dialog.findViewById(ViewIds.tvMsg)).getText().toString());
        // In this dialog it is the image area, not a link area, that opens the link.
        dialog.findViewById(ViewIds.areaImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://shop.example/w", shadowOf((WebView) main.findViewById(ViewIds.webView)).getLastLoadedUrl());
        assertTrue(acty.isFinishing());

        // With show=0 the popup activity is still started, but it finishes during its own setup.
        push("msg", "Quiet", "show", "0");
        assertTrue(Robolectric.buildActivity(GCMPopupActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().isFinishing());
        // An empty msg likewise makes the started popup finish during setup.
        push("msg", "");
        assertTrue(Robolectric.buildActivity(GCMPopupActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().isFinishing());
    }

    @Test
    public void mainScreenClearsTheBadgeOnResume() {
        // commit writes synchronously, so BADGE is 3 before the activity resumes; resuming writes
        // 0 and broadcasts BADGE_COUNT_UPDATE with badge_count 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("BADGE", 3).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("BADGE", -1));
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(0, badge.getIntExtra("badge_count", -1));
    }
}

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

import com.fenleren.hybridlib.GCMPopupActivity;
import com.fenleren.hybridlib.model.AppConfig;
import com.google.android.gcm.GCMRegistrar;

import java.util.Collections;
import java.util.List;

import kr.co.solretia.TestSupport;
import kr.co.solretia.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push delivered through the GCM stand-in becomes a notification or the popup. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start().useAsProxy();
        AppConfig.getInstance().setPackages("kr.co.solretia");
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    /** Makes the given package's activity the top of the running tasks. */
    private void topIs(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Top");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Delivers a message intent as the push service would and waits for its task to end. */
    static void push(String... extras) {
        Intent intent = new Intent(GCMRegistrar.ACTION_RECEIVE);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
        TestSupport.settle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void pushInBackgroundPostsANotificationAndRaisesTheBadge() {
        topIs("com.android.launcher");
        AppConfig.setBadge(app, true);
        push("title", "Sale", "msg", "Half price today", "link", "http://shop.example/sale",
                "notiImgUrl", "/noti.png");

        Notification notification = notifications().get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        assertEquals("/noti.png", server.lastCall("image").path);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("http://shop.example/sale", open.getStringExtra("link"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("BADGE", 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void qnaIsANotificationWithYesAndNoEvenOnTop() {
        topIs(app.getPackageName());
        push("msg", "Did it arrive?", "type", "qna", "ruid", "r1");

        Notification notification = notifications().get(0);
        assertEquals(2, notification.actions.length);
        Intent yes = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("kr.co.solretiaSendReceiver", yes.getAction());
        assertTrue(yes.getBooleanExtra("yes", false));
        assertEquals("r1", yes.getStringExtra("ruid"));
        assertTrue(shadowOf(notification.actions[1].actionIntent).getSavedIntent().getBooleanExtra("no", false));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("BADGE", 0));

        // NotiReceiver starts the intent it gets
        new NotiReceiver().onReceive(app, yes);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(yes.getAction(), started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushOnTopOpensThePopupWithItsImage() {
        topIs(app.getPackageName());
        push("msg", "New notice", "link", "http://shop.example/n/1", "popImgUrl", "/pop.png",
                "notiImgUrl", "/noti.png");

        assertTrue(notifications().isEmpty());
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(GCMPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("/pop.png", popup.getStringExtra("popImgUrl"));
        assertEquals("New notice", popup.getStringExtra("msg"));
        assertEquals("http://shop.example/n/1", popup.getStringExtra("link"));
    }
}

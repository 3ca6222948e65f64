/*
 * Drives IntroActivity, the gate screen, against a per-test ApiServer and checks where each step
 * leads. The first test follows a full launch: a device id kept in preferences, push registration
 * handed to GCMIntentService, the SetPushInfo and GetAppInfo calls, and a second launch reusing
 * both ids. The second test feeds answers straight to AppInfoCallback to reach the update prompt,
 * the block message or the home screen. The third cuts the network before launch, and shownDialog
 * and message read whichever dialog is currently up.
 */
package com.fenleren.hybridlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.gcm.GCMIntentService;
import com.google.android.gcm.GCMRegistrar;

import kr.co.solretia.IntroActivity;
import kr.co.solretia.MainActivity;
import kr.co.solretia.TestSupport;
import kr.co.solretia.server.ApiServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The gate: device id, push registration, app info and where each answer leads. */
@RunWith(RobolectricTestRunner.class)
public class GateActivityTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start().useAsProxy();
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    /**
     * Returns null for a dialog already dismissed, so a wait on shownDialog() != null ends only
     * when a new dialog is up.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(ViewIds.tvMsg)).getText().toString();
    }

    @Test
    public void launchKeepsTheIdRegistersForPushAsksAppInfoAndTheBlockedAnswerExits() {
        IntroActivity gate = Robolectric.buildActivity(IntroActivity.class).setup().get();
        String uuid = PreferenceManager.getDefaultSharedPreferences(app).getString("SP_KEY_UUID", null);
        assertNotNull(uuid);

        // the push service hands the new registration id to the app's service
        Intent registration = shadowOf(app).getNextStartedService();
        // The push registration is run by hand: the next started service intent is taken from the
        // application and passed to GCMIntentService.onHandleIntent.
        Robolectric.buildService(GCMIntentService.class, registration).create().get().onHandleIntent(registration);
        // Both must happen: SetPushInfo reports the registration, and the dialog comes from the
        // GetAppInfo answer.
        TestSupport.waitFor(() -> server.lastCall("SetPushInfo") != null && shownDialog() != null);

        String regId = GCMRegistrar.getRegistrationId(app);
        // The server keeps one push record per device, keyed by the uuid the app sent.
        JSONObject push = server.device(uuid);
        assertEquals(regId, push.optString("token"));
        assertEquals(uuid, push.optString("lineNo"));
        assertEquals("1", server.lastCall("GetAppInfo").params.optString("verCode"));
        // The server's default answer blocks the app, which shows err_free_out; confirming it
        // finishes the gate.
        assertEquals(app.getString(R.string.err_free_out), message(shownDialog()));
        shownDialog().findViewById(ViewIds.btnPositive).performClick();
        assertTrue(gate.isFinishing());

        // a second launch reuses the id and sends the kept registration id at once
        Robolectric.buildActivity(IntroActivity.class).setup();
        TestSupport.waitFor(() -> server.calls("SetPushInfo").size() == 2 && server.calls("GetAppInfo").size() == 2);
        // No new service is started, because the kept registration id is sent directly instead of
        // registering again.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(uuid, server.lastCall("GetAppInfo").params.optString("uuid"));
        assertEquals(regId, server.lastCall("SetPushInfo").params.optString("token"));
    }

    @Test
    public void appInfoAnswersLeadToTheUpdatePromptOrHomeWithThePushExtras() throws Exception {
        Intent push = new Intent(app, IntroActivity.class).putExtra("title", "t").putExtra("msg", "m")
                .putExtra("link", "m.solretia.example/event").putExtra("popImgUrl", "http://images.example/p.png");
        IntroActivity gate = Robolectric.buildActivity(IntroActivity.class, push).setup().get();
        TestSupport.waitFor(() -> shownDialog() != null);
        // Dismissing the dialog from the server's answer means each later check reads only the
        // dialog of the answer passed by hand.
        shownDialog().dismiss();
        AppInfoCallback callback = new AppInfoCallback(gate);

        callback.responseData(0, ResultCode.SUCCESS.getCode(),
                new JSONObject("{isBlock:'false',isUpdate:'true',useAd:'N',useGood:'Y'}"));
        // useAd and useGood are stored on the application before the prompt is shown.
        assertFalse(gate.application.isAd());
        assertTrue(gate.application.isGood());
        assertEquals(app.getString(R.string.version_msg), message(shownDialog()));
        shownDialog().findViewById(ViewIds.btnPositive).performClick();
        Intent store = shadowOf(gate).getNextStartedActivity();
        // Confirming the update prompt opens the store page for kr.co.solretia and finishes the
        // gate.
        assertEquals("market://details?id=kr.co.solretia", store.getDataString());
        assertTrue(gate.isFinishing());

        // only the literal "false" lets the app on
        callback.responseData(0, ResultCode.SUCCESS.getCode(), new JSONObject("{isUpdate:'true'}"));
        assertEquals(app.getString(R.string.err_free_out), message(shownDialog()));
        shownDialog().dismiss();

        // "cancel" on the prompt, a plain success and a server error all go home after a second
        callback.responseData(0, ResultCode.SUCCESS.getCode(), new JSONObject("{isBlock:'false',isUpdate:'true'}"));
        shownDialog().findViewById(ViewIds.btnNegative).performClick();
        callback.responseData(0, ResultCode.SUCCESS.getCode(), new JSONObject("{isBlock:'false'}"));
        callback.responseData(0, ResultCode.ERR_NETWORK_IO.getCode(), new JSONObject());
        // Each of the three answers above schedules the home screen. Nothing starts within 900 ms,
        // and all three have started by 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(gate).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Every home intent carries over the four push extras the gate was started with.
        for (int i = 0; i < 3; i++) {
            Intent home = shadowOf(gate).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("m.solretia.example/event", home.getStringExtra("link"));
            assertEquals("http://images.example/p.png", home.getStringExtra("popImgUrl"));
            assertEquals("t", home.getStringExtra("title"));
            assertEquals("m", home.getStringExtra("msg"));
        }
    }

    @Test
    public void withoutANetworkTheAlertClosesTheGate() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and the Wi-Fi info makes the gate see no network, so it never
        // calls GetAppInfo and shows err_network instead.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        IntroActivity gate = Robolectric.buildActivity(IntroActivity.class).setup().get();
        TestSupport.settle();
        assertTrue(server.calls("GetAppInfo").isEmpty());
        assertEquals(app.getString(R.string.err_network), message(shownDialog()));
        shownDialog().findViewById(ViewIds.btnPositive).performClick();
        assertTrue(gate.isFinishing());
    }
}

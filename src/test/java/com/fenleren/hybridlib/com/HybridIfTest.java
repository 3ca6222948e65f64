/*
 * Robolectric tests that call the object registered on MainActivity's web view as "HybridIf",
 * passing the JSON strings a page would. Calls that answer the page do so by loading a
 * "javascript:fn(...)" URL, so answers are read from the shadow's last loaded URL. Calls that
 * reach the server are checked on the local ApiServer that each test starts as proxy. The device
 * id and registration id go into AppConfig before the activity is built. File-chooser calls are
 * completed by handing a result back to the activity.
 */
package com.fenleren.hybridlib.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.fenleren.hybridlib.HybridActy;
import com.fenleren.hybridlib.NoticsActy;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.network.UploadFileTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Job 5: the HybridIf bridge MainActivity's web view carries, called as a page would. */
@RunWith(RobolectricTestRunner.class)
public class HybridIfTest {

    private ApiServer server;
    private HybridActy activity;
    private ShadowWebView web;
    private JsBridge bridge;

    @Before
    public void start() throws Exception {
        server = new ApiServer().start().useAsProxy();
        // What the gate leaves behind: the device id and the push registration id.
        AppConfig.getInstance().setUuid("device-5");
        AppConfig.getInstance().setRegId("reg-5");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf(activity.webView);
        // Cast to JsBridge, the type whose methods the tests call.
        bridge = (JsBridge) web.getJavascriptInterface("HybridIf");
    }

    @After
    public void stop() {
        server.shutdown();
    }

    private String loaded() {
        // Answers are loaded through the main thread, so the looper is drained before the last URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return web.getLastLoadedUrl();
    }

    /**
     * For answers that follow a server round trip, the test polls instead of draining the looper
     * once.
     */
    private void waitForLoad(String url) {
        TestSupport.waitFor(() -> url.equals(web.getLastLoadedUrl()));
    }

    @Test
    public void bridgeCallsReachPreferencesServerAndScreens() throws Exception {
        bridge.setPreferences("{\"key\":\"memo\",\"val\":\"hello\"}");
        assertEquals("hello", PreferenceManager.getDefaultSharedPreferences(activity).getString("memo", null));
        // With no "val" but a succFn, the call reads the stored value back and answers the page
        // with it.
        bridge.setPreferences("{\"key\":\"memo\",\"succFn\":\"gotPref\"}");
        assertEquals("javascript:gotPref(\"hello\")", loaded());
        bridge.delPreferences("{\"key\":\"memo\"}");
        // After the delete, the key reads back as an empty string, not as the null default.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("memo", null));

        bridge.getUuid("{\"succFn\":\"gotUuid\"}");
        // The answer carries the registration id, the device id and a fixed "and".
        assertEquals("javascript:gotUuid({\"regid\":\"reg-5\",\"uuid\":\"device-5\",\"dev\":\"and\"})", loaded());

        bridge.isPush("{\"succFn\":\"gotPush\"}");
        assertEquals("javascript:gotPush(\"true\")", loaded());
        bridge.pushEnable("{\"enable\":\"false\",\"succFn\":\"pushSet\"}");
        // pushEnable first sends UdpPushInfo, with the registration id as token, then answers the
        // page once the server has stored isPush.
        waitForLoad("javascript:pushSet(\"false\")");
        assertEquals("false", server.device("device-5").getString("isPush"));
        assertEquals("reg-5", server.lastCall("UdpPushInfo").params.getString("token"));

        bridge.sendTagetPushData("{\"mem_userId\":\"kim\",\"mem_userName\":\"김\",\"topic1\":\"shoes\"}");
        // The server call is asynchronous, so the test waits for it before reading what the server
        // stored for this device.
        TestSupport.waitFor(() -> server.lastCall("SetTagetPushData") != null);
        assertEquals("kim", server.device("device-5").getString("mem_userId"));
        assertEquals("shoes", server.device("device-5").getString("topic1"));

        bridge.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        bridge.goPushView("{\"title\":\"News\"}");
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticsActy.class.getName(), notice.getComponent().getClassName());
        assertEquals("News", notice.getStringExtra("INTENT_PUSH_TITLE"));

        bridge.goGpsSetting();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        bridge.sendShare();
        // The share chooser is started from posted work, so the looper must drain before the
        // intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        bridge.download("{\"fName\":\"guide.pdf\",\"url\":\"http://files.example/doc/guide.pdf\"}");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(Uri.parse("http://files.example/doc/guide.pdf"), shadowOf(shadowOf(dm).getRequest(0)).getUri());
        assertEquals("guide.pdf", shadowOf(shadowOf(dm).getRequest(0)).getTitle());
    }

    @Test
    public void openFileChooserUploadsThePickedFileToDesUrl() throws Exception {
        File picked = File.createTempFile("photo", ".png");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});

        bridge.openFileChooser("{\"succFn\":\"uploaded\",\"desUrl\":\"" + ApiServer.UPLOAD_URL + "\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's result triggers an upload to desUrl; the page's callback gets the file
        // name, and the server sees all three bytes.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestSupport.waitFor(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:uploaded("));
        assertTrue(web.getLastLoadedUrl().contains("\"fileName\":\"" + picked.getName() + "\""));
        assertEquals(3, server.lastCall("upload").params.getJSONArray("files").getJSONObject(0).getInt("size"));

        bridge.openFileChooser("{\"succFn\":\"uploaded\",\"desUrl\":\"" + ApiServer.UPLOAD_URL + "\"}");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled pick answers "cancel" straight away, with no upload.
        assertEquals("javascript:uploaded(\"cancel\")", loaded());
    }

    @Test
    public void cropChooserUploadsThePickedImageToDesUrlToo() throws Exception {
        File picked = File.createTempFile("crop", ".png");
        // With crop true, a pick intent is started directly rather than a chooser, and its result
        // is uploaded in the same way.
        bridge.openFileChooser("{\"crop\":\"true\",\"succFn\":\"cropped\",\"desUrl\":\"" + ApiServer.UPLOAD_URL + "\"}");
        Intent crop = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestSupport.waitFor(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:cropped("));
        assertTrue(web.getLastLoadedUrl().contains("\"fileName\":\"" + picked.getName() + "\""));

        // the task run with the URL itself, rather than in an array, uploads as well
        List<String> answers = new ArrayList<>();
        // UploadFileTask is given the URL as a single argument and passes the server's JSON text
        // to the callback.
        new UploadFileTask(activity, answers::add, picked.getPath()).execute(ApiServer.UPLOAD_URL);
        TestSupport.waitFor(() -> !answers.isEmpty());
        assertTrue(answers.get(0).contains("\"fileName\":\"" + picked.getName() + "\""));
    }

    @Test
    public void refusedPushChangeAndFailedUploadTellThePageNothing() throws Exception {
        AppConfig.getInstance().setUuid("");  // the server refuses a device it cannot name
        bridge.pushEnable("{\"enable\":\"false\",\"succFn\":\"pushSet\"}");
        TestSupport.waitFor(() -> server.lastCall("UdpPushInfo") != null);
        TestSupport.settle();
        // The server answers code -77; the push preference SPKEY_GCM stays unset, and isPush still
        // answers true.
        assertEquals("-77", server.lastCall("UdpPushInfo").code);
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(activity).getString("SPKEY_GCM", null));
        bridge.isPush("{\"succFn\":\"gotPush\"}");
        assertEquals("javascript:gotPush(\"true\")", loaded());

        File picked = File.createTempFile("photo", ".png");
        // An address the server does not serve makes the upload fail with a toast; the page gets
        // no callback, so its last URL is still the gotPush answer.
        bridge.openFileChooser("{\"succFn\":\"uploaded\",\"desUrl\":\"http://file.backend.example/nowhere\"}");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        TestSupport.waitFor(() -> "File Upload Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("javascript:gotPush(\"true\")", web.getLastLoadedUrl());
    }

    @Test
    public void downloadNamesAndChooserKinds() {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only the last segment of fName is kept, and an empty fName falls back to the file name
        // in the URL.
        bridge.download("{\"fName\":\"../../evil.pdf\",\"url\":\"http://files.example/doc/a.pdf\"}");
        bridge.download("{\"fName\":\"\",\"url\":\"http://files.example/doc/guide.pdf\"}");
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath().endsWith("/evil.pdf"));
        assertTrue(shadowOf(shadowOf(dm).getRequest(1)).getDestination().getPath().endsWith("/guide.pdf"));

        // A given type yields an ACTION_GET_CONTENT pick of that type, wrapped in the chooser.
        bridge.openFileChooser("{\"type\":\"application/pdf\",\"succFn\":\"f\",\"desUrl\":\"u\"}");
        Intent pick = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        // With cropW 300 and no other size given, the crop intent carries outputX 300 and outputY
        // 100.
        bridge.openFileChooser("{\"crop\":\"true\",\"cropW\":\"300\",\"succFn\":\"f\",\"desUrl\":\"u\"}");
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, crop.getAction());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        assertEquals(100, crop.getIntExtra("outputY", 0));
    }
}

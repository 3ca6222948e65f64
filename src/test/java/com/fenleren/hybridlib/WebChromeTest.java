/*
 * Robolectric tests of the WebChromeClient and download listener installed on MainActivity's web
 * view, driven by calling the callbacks directly as the web view would. openWindow imitates
 * window.open by putting a WebViewTransport in a Message whose handler records deliveries. It then
 * builds the started SlideWindowActy and checks that its web view was placed in the transport.
 * Dialog tests answer through the latest shown dialog. Full-screen video is checked against the
 * children of the content view. choose() runs a file chooser on either activity and returns
 * whatever reached the page's callback.
 */
package com.fenleren.hybridlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.solretia.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The main web view's chrome: new windows, JS dialogs, geolocation, full-screen video, downloads. */
@RunWith(RobolectricTestRunner.class)
public class WebChromeTest {

    private MainActivity main;
    private WebView webView;
    private WebChromeClient chrome;

    @Before
    public void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = main.findViewById(ViewIds.webView);
        // Taken from the shadow after setup, so the tests drive the client the activity itself
        // installed.
        chrome = shadowOf(webView).getWebChromeClient();
    }

    private static void idle() {
        // Drains the main looper so posted work, such as message delivery and dialog answers, has
        // run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** window.open as the web view asks for it: the new web view goes back through the message. */
    private SlideWindowActy openWindow(List<Message> delivered) {
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // The handler's callback adds every delivered message to the list, which lets a test count
        // how many windows were handed back.
        Message message = Message.obtain(new Handler(Looper.getMainLooper(), delivered::add), 1, transport);
        // Returning true tells the web view that the app handles the new window. The new web view
        // is put into the transport only once the slide activity is built, and idle() lets the
        // message be delivered before assertSame.
        assertTrue(chrome.onCreateWindow(webView, false, true, message));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SlideWindowActy.class.getName(), intent.getComponent().getClassName());
        SlideWindowActy slide = Robolectric.buildActivity(SlideWindowActy.class, intent).setup().get();
        idle();
        assertSame(slide.mWebView, transport.getWebView());
        return slide;
    }

    @Test
    public void windowOpenShowsTheNewWebViewInASlideWindow() {
        List<Message> delivered = new ArrayList<>();
        SlideWindowActy slide = openWindow(delivered);
        assertEquals(1, delivered.size());

        ShadowWebView page = shadowOf((WebView) slide.mWebView);
        // After a simulated page load, the slide's title bar shows the web view's own title.
        page.performSuccessfulPageLoadClientCallbacks();
        slide.mWebView.loadUrl("http://shop.example/a");
        idle();
        assertEquals(slide.mWebView.getTitle(), ((TextView) slide.findViewById(ViewIds.tvTitle)).getText().toString());

        // Back goes back in the page's history while it can, and finishes the slide window only
        // when there is no history left.
        page.setCanGoBack(true);
        slide.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(slide.isFinishing());
        page.setCanGoBack(false);
        slide.onBackPressed();
        assertTrue(slide.isFinishing());

        // Two more ways out: the close button, and the page's own window.close, which reaches the
        // slide web view's chrome client as onCloseWindow.
        SlideWindowActy closed = openWindow(delivered);
        closed.findViewById(ViewIds.btnClose).performClick();
        assertTrue(closed.isFinishing());

        SlideWindowActy scripted = openWindow(delivered);
        shadowOf(scripted.mWebView).getWebChromeClient().onCloseWindow(scripted.mWebView);
        assertTrue(scripted.isFinishing());
    }

    @Test
    public void jsDialogsAndGeolocationPromptAnswerThePage() {
        List<Boolean> answers = new ArrayList<>();
        // Each JsResult reports its outcome to the answers list.
        JsResult alert = new JsResult(r -> answers.add(r.getResult()));
        assertTrue(chrome.onJsAlert(webView, "http://shop.example/", "Saved", alert));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        JsResult confirm = new JsResult(r -> answers.add(r.getResult()));
        assertTrue(chrome.onJsConfirm(webView, "http://shop.example/", "Delete?", confirm));
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete?", shadowOf(asked).getMessage().toString());
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The list holds only the alert's OK, and the confirm's negative button shows up as a
        // cancel on its shadow.
        assertEquals(List.of(true), answers);
        assertTrue(shadowOf(confirm).wasCancelled());

        List<String> geo = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt("http://map.example",
                (origin, allow, retain) -> geo.add(origin + " " + allow + " " + retain));
        // The geolocation prompt is the app's own dialog; the positive button grants and retains
        // the permission, and the negative button does neither, as the two recorded strings show.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnPositive).performClick();
        chrome.onGeolocationPermissionsShowPrompt("http://map.example",
                (origin, allow, retain) -> geo.add(origin + " " + allow + " " + retain));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnNegative).performClick();
        assertEquals(List.of("http://map.example true true", "http://map.example false false"), geo);
    }

    @Test
    public void fullScreenVideoReplacesTheContentUntilBack() {
        ViewGroup content = main.findViewById(android.R.id.content);
        View root = main.findViewById(ViewIds.areaRoot);
        View video = new View(main);
        boolean[] hidden = new boolean[1];
        // The video goes into a new container added as the content view's second child, and the
        // activity's root layout is hidden.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(video, ((ViewGroup) content.getChildAt(1)).getChildAt(0));
        assertEquals(View.GONE, root.getVisibility());
        // a second one while the first is shown is told it is hidden, and the first stays
        boolean[] refused = new boolean[1];
        chrome.onShowCustomView(new View(main), () -> refused[0] = true);
        assertTrue(refused[0]);
        assertEquals(2, content.getChildCount());
        assertSame(video, ((ViewGroup) content.getChildAt(1)).getChildAt(0));

        // Back while a video is shown only leaves full screen: the hide callback runs, the
        // container is removed, and the root shows again.
        main.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(1, content.getChildCount());
        assertSame(root, content.getChildAt(0));
        assertEquals(View.VISIBLE, root.getVisibility());

        // back then goes through the page history again
        shadowOf(webView).setCanGoBack(true);
        // With no video left, the next back goes to the web view's history.
        main.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    /** A page's file input in activity: the chooser's pick (or its cancel, for a null result) reaches the page. */
    private static Uri[] choose(Activity activity, WebView view, Intent result) {
        // An array of arrays lets the lambda store the result; starting with an empty array means
        // a later null can only come from the callback itself.
        Uri[][] got = {{}};
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> got[0] = uris, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        // A null result is sent back as RESULT_CANCELED, which the page's callback receives as
        // null.
        shadowOf(activity).receiveResult(chooser.intent,
                result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        return got[0];
    }

    @Test
    public void pageFileInputGetsThePickedFileInTheMainScreenAndInANewWindow() {
        Uri photo = Uri.parse("content://media/external/images/media/7");
        assertArrayEquals(new Uri[] {photo}, choose(main, webView, new Intent().setData(photo)));
        assertNull(choose(main, webView, null));

        // The slide window runs its own chooser and result handling, so the same pick and cancel
        // are checked there too.
        SlideWindowActy slide = openWindow(new ArrayList<>());
        assertArrayEquals(new Uri[] {photo}, choose(slide, slide.mWebView, new Intent().setData(photo)));
        assertNull(choose(slide, slide.mWebView, null));
    }

    @Test
    public void downloadLinkBecomesADownloadManagerRequest() {
        // The arguments are address, user agent, content disposition, MIME type and length; the
        // request's title and file name come from the disposition's filename.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://file.backend.example/docs/guide.pdf",
                "UA", "attachment; filename=guide.pdf", "application/pdf", 1234);
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("http://file.backend.example/docs/guide.pdf", shadowOf(request).getUri().toString());
        assertEquals("guide.pdf", shadowOf(request).getTitle().toString());
        assertEquals("application/pdf", shadowOf(request).getMimeType().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/guide.pdf"));
    }
}

/*
 * Drives the object MainActivity registers on its WebView under the name HybridIfEx, calling its
 * methods directly as page script would. It checks the results on the activity: a toast, the
 * toolbar hidden and shown with the refresh area re-anchored, and home and login messages queued
 * on toolbarHandler. The main looper is run by hand between steps, since the bridge's effects
 * appear only after queued work runs.
 */
package kr.co.solretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the HybridIfEx bridge MainActivity registers, called as a page would. */
@RunWith(RobolectricTestRunner.class)
public class HybridIfExTest {

    @Test
    public void toastToolbarAndPageStateMessages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow WebView keeps every object added as a JavaScript interface, so the bridge is
        // fetched by name and called with no page loaded.
        JsBridge bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("HybridIfEx");

        bridge.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        View toolbar = activity.findViewById(R.id.areaToolbar);
        bridge.showToolbar("{\"isShow\":false}");
        // showToolbar's effects appear only after the main looper runs; idling 500 ms of its clock
        // lets posted and delayed work finish before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, toolbar.getVisibility());
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) activity.swipeRefresh.getLayoutParams();
        // While the toolbar is hidden, swipeRefresh must no longer be laid out BELOW it.
        assertTrue(p.getRules()[RelativeLayout.BELOW] != R.id.areaToolbar);

        bridge.showToolbar("{\"isShow\":true}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0f, toolbar.getTranslationY(), 0f);
        // p was read before the toolbar was shown again, so this holds only if the activity edits
        // the same LayoutParams object in place.
        assertEquals(R.id.areaToolbar, p.getRules()[RelativeLayout.BELOW]);

        bridge.isHome("{\"isHome\":true,\"title\":\"Home\",\"visible\":true}");
        bridge.isLogin("{\"isLogin\":true,\"name\":\"Kim\"}");
        // The looper has not run since the two calls, so both messages are still pending: isHome
        // and isLogin post to toolbarHandler rather than acting at once.
        assertTrue(activity.toolbarHandler.hasMessages(JsBridge.MSG_HOME));
        assertTrue(activity.toolbarHandler.hasMessages(JsBridge.MSG_LOGIN));
        // After an empty argument and a looper run, no MSG_HOME may stay pending. The earlier one
        // has been handled and none is left queued.
        bridge.isHome("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.toolbarHandler.hasMessages(JsBridge.MSG_HOME));
    }
}

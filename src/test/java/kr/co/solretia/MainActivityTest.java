package kr.co.solretia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import kr.co.solretia.server.ApiServer;

/** The main web screen: start URL, toolbar, bottom bar, back key and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The URL MainActivity loads when started with no link extra; the bottom-bar pages are paths
     * under it.
     */
    private static final String HOME = "http://m.solretia.example/";
    /**
     * Expected text colour of the bottom-bar button for the current page; the other buttons are
     * expected at 0xFFFFFFFF.
     */
    private static final int HIGHLIGHT = 0xFFCBB07B;

    private ApiServer server;
    private MainActivity main;
    private ShadowWebView web;

    @Before
    public void start() throws Exception {
        server = new ApiServer().start().useAsProxy();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf(main.webView);
    }

    @After
    public void stop() {
        // shutdown also restores the http.proxy properties, so one test's server port does not
        // carry over into the next test.
        server.shutdown();
    }

    /**
     * Returns whatever the shadow last recorded as loaded, so a click that loads nothing returns
     * the previous URL.
     */
    private String click(int id) {
        main.findViewById(id).performClick();
        return web.getLastLoadedUrl();
    }

    /** Clicks a button whose page then finishes, as a loaded page would. */
    private void open(int id) {
        // The shadow does no navigation of its own, so the clicked URL is added to its history by
        // hand, giving the activity the history a real load would leave.
        web.pushEntryToHistory(click(id));
        TestSupport.settle();
    }

    private boolean enabled(int barButton) {
        // Bottom-bar buttons are ViewGroups; the enabled state checked is that of their first
        // child.
        return ((ViewGroup) main.findViewById(barButton)).getChildAt(0).isEnabled();
    }

    private int colour(int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void toolbarAndBottomBarLoadTheirPagesAndFollowTheHistory() {
        assertEquals(HOME, web.getLastLoadedUrl());
        // The menu button runs page script through a javascript: URL rather than loading a page.
        assertEquals("javascript:menuOpen()", click(R.id.btnTopMenu));
        assertEquals(HOME + "shop/search", click(R.id.btnSearch));
        assertEquals(HOME, click(R.id.btnLogo));

        // Runs the callbacks of a finished load and seeds the history with HOME, so the bottom-bar
        // pages opened next sit on top of it.
        web.performSuccessfulPageLoadClientCallbacks();
        web.pushEntryToHistory(HOME);
        open(R.id.btnShopping);
        assertEquals(HOME + "shop/cate", web.getLastLoadedUrl());
        assertEquals(HIGHLIGHT, colour(R.id.btnShopping));
        open(R.id.btnKin);
        assertEquals(HOME + "board/articleList?bid=knowin", web.getLastLoadedUrl());
        assertEquals(HIGHLIGHT, colour(R.id.btnKin));
        // Opening another page moves the highlight: the previously highlighted button goes back to
        // 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, colour(R.id.btnShopping));
        open(R.id.btnMgr);
        assertEquals(HOME + "setting/pageView?code=mnger", web.getLastLoadedUrl());
        assertEquals(HIGHLIGHT, colour(R.id.btnMgr));
        assertTrue(enabled(R.id.btnHistoryBack));
        // With three pages pushed after HOME and none gone back from, back is enabled and forward
        // is not.
        assertFalse(enabled(R.id.btnHistoryForward));

        main.findViewById(R.id.btnHistoryBack).performClick();
        main.findViewById(R.id.btnHistoryForward).performClick();
        main.findViewById(R.id.btnRefresh).performClick();
        // The shadow only counts these calls and does not move through its history, so each count
        // is exactly one.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());

        main.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser. The ACTION_SEND intent wrapped inside it must carry the
        // WebView's current URL as its text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.webView.getUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

        open(R.id.btnHome);
        assertEquals(HOME, web.getLastLoadedUrl());
        // Home clears the WebView history. With only HOME pushed afterwards, back is disabled and
        // the manager button loses its highlight.
        assertTrue(web.wasClearHistoryCalled());
        assertFalse(enabled(R.id.btnHistoryBack));
        assertEquals(0xFFFFFFFF, colour(R.id.btnMgr));
    }

    @Test
    public void backKeyGoesBackThenAsksForASecondPressWithinTwoSeconds() {
        // Two entries in the history make the first press a goBack rather than the close prompt.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(HOME + "shop/cate");
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        // The second press no longer goes back; it shows the app_cloase toast instead of closing.
        main.onBackPressed();
        assertEquals(main.getString(R.string.app_cloase), ShadowToast.getTextOfLatestToast());
        // settle runs about three seconds of looper clock, past the two-second window, so the next
        // press counts as a first press again: a second toast, and the activity keeps running.
        TestSupport.settle();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // Pressed again at once, within the window, the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLinkExtraIsLoadedWithAScheme() {
        Intent push = new Intent().putExtra("link", "m.solretia.example/event");
        MainActivity linked = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals("http://m.solretia.example/event", shadowOf(linked.webView).getLastLoadedUrl());
        push.putExtra("link", "https://m.solretia.example/event");
        linked = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals("https://m.solretia.example/event", shadowOf(linked.webView).getLastLoadedUrl());
    }

    @Test
    public void pullingThePageDownReloadsIt() throws Exception {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.areaSwipeRefresh);
        long t = SystemClock.uptimeMillis();
        // A finger goes down near the top and drags down in 50-pixel steps to y=800, a long enough
        // pull that releasing it must leave the layout refreshing.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 800; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(pull.isRefreshing());
        // The layout tells its listener when the spinner's view animation ends, which Robolectric
        // does not draw; the listener is told here instead.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // setAccessible lets the private field be read; the name mListener ties this test to the
        // support library's SwipeRefreshLayout as built.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The refresh listener MainActivity set must reload the WebView exactly once.
        assertEquals(1, web.getReloadInvocations());
    }
}

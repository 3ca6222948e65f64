/*
 * Runs the main screen's ad flow in Robolectric against an ApiServer that is started for each test
 * and used as proxy. AdInfo, image and link requests therefore land on it and can be inspected
 * through calls and lastCall. startMain is the shared entry: it sets the server's ad type, lets
 * IntroActivity turn ads on if needed, then opens MainActivity and waits for that screen's AdInfo
 * call. The helpers ad, loaded and idle read the ad container fragment and the web view's last
 * URL, and advance the main looper.
 */
package com.fenleren.hybridlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenleren.hybridlib.com.AutoApplication;
import com.fenleren.hybridlib.fragment.AdPopupFragment;
import com.fenleren.hybridlib.fragment.VideoAdFragment;
import com.fenleren.hybridlib.model.AdItem;
import com.fenleren.hybridlib.util.ImageLoader;
import com.fenleren.hybridlib.util.StringUtils;
import com.fenleren.hybridlib.views.AutoScrollViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kr.co.solretia.IntroActivity;
import kr.co.solretia.MainActivity;
import kr.co.solretia.TestSupport;
import kr.co.solretia.server.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job 7: the ads AdInfo answers, shown by AdListResponseHandler in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ApiServer server;
    private final AutoApplication app = (AutoApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start().useAsProxy();
        // Empties ImageLoader.mImageCache so that the image requests asserted in the tests are
        // made to this test's server.
        ImageLoader.mImageCache.clear();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Lets the gate's GetAppInfo allow ads (useAd Y), then starts the main screen and waits for its ads. */
    private HybridActy startMain(String adType) {
        server.setAdType(adType);
        // The gate runs only while ads are off. A second startMain in the same test skips it and
        // reuses the setting.
        if (!app.isAd()) {
            Robolectric.buildActivity(IntroActivity.class).setup();
            TestSupport.waitFor(app::isAd);
        }
        // Counting first makes the wait below stop on this screen's own AdInfo call, not on one
        // already made.
        int asked = server.calls("AdInfo").size();
        HybridActy main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> server.calls("AdInfo").size() > asked);
        // Lets the AdInfo answer be handled on the main thread before the caller inspects the
        // screen.
        TestSupport.settle();
        return main;
    }

    private static Fragment ad(HybridActy main) {
        return main.getSupportFragmentManager().findFragmentById(ViewIds.fragment_ad_container);
    }

    private static String loaded(HybridActy main) {
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs whatever was posted up to
        // then, such as a delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void imageAdsTurnInThePagerOpenTheirLinkAndNotTodayKeepsTypeAAway() throws Exception {
        HybridActy main = startMain("A");
        assertEquals(StringUtils.getDayByAD(), server.lastCall("AdInfo").params.getString("today"));
        assertTrue(ad(main) instanceof AdPopupFragment);
        AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(ViewIds.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("/ad/a_1.png", server.calls("image").get(0).path);
        assertEquals("/ad/a_2.png", server.calls("image").get(1).path);
        int first = pager.getCurrentItem();
        // The page changing without any touch shows that the pager's auto scroll is running.
        TestSupport.waitFor(() -> pager.getCurrentItem() != first);

        pager.getChildAt(0).findViewById(ViewIds.iv_advert).performClick();
        assertEquals("http://shop-one.example/event/1", loaded(main));

        // Checking ckOneday before closing stores today's day under SPKEY_ADVERT, and that stored
        // day keeps the next type A ad away.
        main.findViewById(ViewIds.ckOneday).performClick();
        main.findViewById(ViewIds.iv_close).performClick();
        idle(100);
        assertNull(ad(main));
        assertEquals(StringUtils.getDayByAD(),
                PreferenceManager.getDefaultSharedPreferences(app).getString("SPKEY_ADVERT", ""));
        assertNull(ad(startMain("A")));
    }

    @Test
    public void videoAdsPlayTheAdsVideoAndTheFullScreenOneOnlyOnceADay() {
        HybridActy main = startMain("VF");
        VideoView video = (VideoView) ad(main).getView().findViewById(ViewIds.videoView);
        assertEquals("http://media.example/video/mp4/full/sample_full.mp4", shadowOf(video).getVideoURIString());
        video.performClick();
        assertEquals("http://shop-one.example/vf", loaded(main));
        main.findViewById(ViewIds.iv_close).performClick();
        idle(100);
        assertNull(ad(main));

        // It is the same day, so the full screen ad stays hidden. An older stored day in the next
        // step lets it show again.
        assertNull(ad(startMain("VF")));
        app.setSharedPreferences("SPKEY_ADVERT", "20000101");
        assertTrue(ad(startMain("VF")) instanceof VideoAdFragment);
        // The bar video ad (VB) is still shown after that and plays its own bar video.
        Fragment bar = ad(startMain("VB"));
        assertTrue(bar instanceof VideoAdFragment);
        assertEquals("http://media.example/video/mp4/bar/sample_bar.mp4",
                shadowOf((VideoView) bar.getView().findViewById(ViewIds.videoView)).getVideoURIString());
    }

    @Test
    public void youtubeAdShowsTheVideoBoxWhoseLinkButtonLoadsTheLinkAndCloses() {
        HybridActy main = startMain("VY");
        assertNull(ad(main));
        assertEquals(View.VISIBLE, main.videoBox.getVisibility());
        // The player is read by reflection and checked through its toString, which reports the
        // video id and whether it is playing.
        Object player = ReflectionHelpers.getField(main.youtubeFragment, "player");
        assertTrue(player.toString().contains("videoId=dQw4w9WgXcQ, playing=true"));

        main.findViewById(ViewIds.link_button).performClick();
        // Half a second covers the box's hiding before its visibility is read.
        idle(500);
        assertEquals("http://shop-two.example/vy", loaded(main));
        assertEquals(View.INVISIBLE, main.videoBox.getVisibility());
        assertTrue(player.toString().contains("playing=false"));
    }

    @Test
    public void everyAdsCloseControlCarriesTheWordClose() {
        HybridActy main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String type : new String[] {"VB", "VF", "VI"}) {
            // Three video ad types and four list ad types are shown on one screen, each adding its
            // own fragment, seven in all.
            main.showAdFragment(type, "http://media.example/video/mp4/bar/sample_bar.mp4", "");
        }
        for (String type : new String[] {"A", "B", "C", "D"}) {
            main.showAdList(type, new ArrayList<AdItem>());
        }
        idle(100);
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        assertEquals(7, shown.size());
        for (Fragment fragment : shown) {
            TextView close = (TextView) fragment.getView().findViewById(ViewIds.iv_close);
            assertEquals(main.getString(R.string.txt_close), close.getText().toString());
        }
    }

    @Test
    public void videoBoxStandsAboveTheBarOrAtTheBottomWithoutIt() {
        HybridActy main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showVideo("dQw4w9WgXcQ", "http://shop-two.example/vy");
        idle(500);
        assertEquals(View.VISIBLE, main.barArea.getVisibility());
        // With the bar shown, the video box's bottom edge sits exactly on the bar's top.
        assertTrue(main.barArea.getTop() > 0);
        assertEquals(main.barArea.getTop(), main.videoBox.getBottom());

        main.barArea.setVisibility(View.GONE);
        idle(100);
        // Once the bar is gone, the box reaches down to the bottom of areaRoot.
        assertEquals(main.findViewById(ViewIds.areaRoot).getHeight(), main.videoBox.getBottom());
    }

    @Test
    public void barAdOfTypeDHidesWhileThePageScrollsDownAndShowsOnScrollUp() {
        HybridActy main = startMain("D");
        assertTrue(ad(main) instanceof AdPopupFragment);
        // A drag of -200 moves the finger up and scrolls the page down, which hides adArea; a drag
        // of +200 shows it again.
        scroll(main, -200);
        assertEquals(View.INVISIBLE, main.adArea.getVisibility());
        scroll(main, 200);
        assertEquals(View.VISIBLE, main.adArea.getVisibility());
    }

    /** Drags a finger over the web view by dy pixels (negative: up, the page scrolls down). */
    private static void scroll(HybridActy main, int dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 400 and moves in four equal steps, with events 10 ms apart and the
        // lift at t + 50. For dy -200 the steps are 350, 300, 250 and 200.
        int y = 400;
        main.webView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        for (int i = 1; i <= 4; i++) {
            main.webView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 200, y + dy * i / 4, 0));
        }
        main.webView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, y + dy, 0));
        // Lets the hide or show run to its end before the caller checks visibility.
        idle(500);
    }

    @Test
    public void noAdIsAskedWhenGetAppInfoSaysNoAndNoneIsShownWhenAdInfoFails() throws Exception {
        GateActivity gate = Robolectric.buildActivity(IntroActivity.class).setup().get();
        TestSupport.waitFor(app::isAd);
        AppInfoCallback callback = new AppInfoCallback(gate);
        // The answer is fed straight to AppInfoCallback. With useAd N, the new main screen must
        // not ask for ads at all.
        callback.responseData(0, "0", new JSONObject("{\"isBlock\":\"true\",\"useAd\":\"N\"}"));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        assertTrue(server.calls("AdInfo").isEmpty());

        callback.responseData(0, "0", new JSONObject("{\"isBlock\":\"true\",\"useAd\":\"Y\"}"));
        // With ads on but the server down, AdInfo fails, and the screen must show neither an ad
        // fragment nor the video box.
        server.shutdown();
        HybridActy main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        assertNull(ad(main));
        assertEquals(View.INVISIBLE, main.videoBox.getVisibility());
    }
}

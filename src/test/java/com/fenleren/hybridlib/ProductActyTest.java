/*
 * Robolectric tests for the goods screen, run against a local ApiServer that setUp installs as the
 * proxy so the app's requests reach it. startMain runs the intro activity, waits until the
 * application reports goods as allowed, and only then builds the main activity. The first test
 * follows the btnNow click to the started ProductActy and builds it from that same intent. It then
 * taps a good and hands the result back to the main screen by hand. The second test builds
 * ProductActy directly with a JSON extra and type "B", then stops the server to make the goods
 * request fail.
 */
package com.fenleren.hybridlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.fenleren.hybridlib.com.AutoApplication;
import com.fenleren.hybridlib.util.ImageLoader;

import kr.co.solretia.IntroActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;

/** Job 8: btnNow asks GetGoodList, ProductActy shows the goods and a tapped good loads in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProductActyTest {
    /**
     * A new server is started for every test and shut down in tearDown.
     */
    private ApiServer server;
    private final AutoApplication app = (AutoApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start().useAsProxy();
        // The image cache is static and outlives a single test; without clearing it, cached images
        // would skip their requests and the count of four image calls could fall short.
        ImageLoader.mImageCache.clear();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The gate's GetAppInfo allows the goods (useGood Y); then the main screen starts (without ads). */
    private HybridActy startMain() {
        // The ad type "none" lets the main screen start without an ad.
        server.setAdType("none");
        Robolectric.buildActivity(IntroActivity.class).setup();
        // The intro's request finishes off the calling thread; waitFor polls until isGood is true,
        // so the main activity is built only after the gate's answer is stored.
        TestSupport.waitFor(app::isGood);
        HybridActy main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    private static int dimen(Activity a, int id) {
        return a.getResources().getDimensionPixelSize(id);
    }

    /** The app's theme_menu set to now_bar, as a build of the app for that theme has it. */
    @Implements(Resources.class)
    public static class NowBarTheme extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected String getString(int id) {
            return id == kr.co.solretia.R.string.theme_menu ? "now_bar" : real.getText(id).toString();
        }
    }

    @Test
    @Config(shadows = NowBarTheme.class)
    public void goodsOpenInTheFullLayoutAndATappedGoodLoadsInTheMainScreen() {
        HybridActy main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.btnNow).getVisibility());
        main.findViewById(ViewIds.btnNow).performClick();
        // The goods request is asynchronous, so the test polls until an activity has been started
        // for a result.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);

        ProductActy product = Robolectric.buildActivity(ProductActy.class, started.intent).setup().get();
        // The server's list has four goods; index 1 is the second, and in this layout its image
        // width is length_225, against length_329 in the popup layout of the second test.
        assertEquals(4, product.mContainer.getChildCount());
        View item = product.mContainer.getChildAt(1);
        assertEquals("Now item 2", ((TextView) item.findViewById(ViewIds.textView1)).getText().toString());
        assertEquals(dimen(product, DimensionIds.length_225), item.findViewById(ViewIds.imageView1).getLayoutParams().width);
        // Images load in the background; the test waits until all four have been requested, and
        // the first request's host and path come from the good's image address.
        TestSupport.waitFor(() -> server.calls("image").size() == 4);
        assertEquals("static.example", server.calls("image").get(0).host);
        assertEquals("/goods/item_1.png", server.calls("image").get(0).path);

        item.findViewById(ViewIds.imageView1).performClick();
        assertTrue(product.isFinishing());
        // The tapped image finishes ProductActy with a result; receiveResult delivers that code
        // and intent to the main screen, which then loads the tapped good's address.
        shadowOf(main).receiveResult(started.intent, shadowOf(product).getResultCode(), shadowOf(product).getResultIntent());
        assertEquals("http://shop-one.example/goods/2", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void otherTypesUseThePopupLayoutCloseReturnsNothingAndAFailedRequestToasts() {
        // Type "B" with a one-good JSON list selects the popup layout, so the single row's image
        // width is length_329.
        Intent intent = new Intent(app, ProductActy.class).putExtra("type", "B")
                .putExtra("data", "{\"goodList\":[{\"goodNm\":\"One\",\"goodUrl\":\"http://shop-one.example/1\",\"goodImg\":\"/g.png\"}]}");
        ProductActy product = Robolectric.buildActivity(ProductActy.class, intent).setup().get();
        assertEquals(1, product.mContainer.getChildCount());
        assertEquals(dimen(product, DimensionIds.length_329),
                product.mContainer.getChildAt(0).findViewById(ViewIds.imageView1).getLayoutParams().width);
        // The close button finishes with RESULT_CANCELED and no result intent, so the caller has
        // nothing to load.
        product.findViewById(ViewIds.iv_close).performClick();
        assertTrue(product.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(product).getResultCode());
        assertNull(shadowOf(product).getResultIntent());

        HybridActy main = startMain();
        // Stopping the server before the click makes the goods request fail; the main screen shows
        // a toast starting with "Error Code : " and starts no activity.
        server.shutdown();
        main.findViewById(ViewIds.btnNow).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error Code : "));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

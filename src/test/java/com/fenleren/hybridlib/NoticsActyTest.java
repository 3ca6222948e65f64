/*
 * Tests NoticsActy, the notice list, against a per-test ApiServer whose device record is keyed by
 * the uuid set in setUp. openFromPage is the usual entry: it opens MainActivity and calls
 * goPushView on the page bridge HybridIf. It then keeps the started-for-result request in started,
 * builds NoticsActy from it and waits for the first GetPushList. scrollTo and row bind rows of the
 * RecyclerView so their views can be read.
 */
package com.fenleren.hybridlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenleren.hybridlib.com.JsBridge;
import com.fenleren.hybridlib.model.AppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kr.co.solretia.MainActivity;
import kr.co.solretia.TestSupport;
import kr.co.solretia.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 9: the notice list NoticsActy gets from GetPushList, its paging, refresh, push switch and links. */
@RunWith(RobolectricTestRunner.class)
public class NoticsActyTest {
    private ApiServer server;
    private HybridActy main;
    /**
     * Holds the request code and intent of the last start for result, so a test can feed
     * NoticsActy's result back to main.
     */
    private ShadowActivity.IntentForResult started;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start().useAsProxy();
        // device-9 is the uuid the server's push record is looked up by, and ad type none keeps
        // ads off the main screen.
        AppConfig.getInstance().setPackages("kr.co.solretia");
        AppConfig.getInstance().setUuid("device-9");
        server.setAdType("none");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Opens the notices as a page does through the HybridIf bridge and waits for the first page. */
    private NoticsActy openFromPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsBridge bridge = (JsBridge) shadowOf(main.webView).getJavascriptInterface("HybridIf");
        // The JSON title is what NoticsActy shows in tvTitle.
        bridge.goPushView("{\"title\":\"My news\"}");
        started = shadowOf(main).getNextStartedActivityForResult();
        // The notices are started for result with request code 200.
        assertEquals(200, started.requestCode);
        NoticsActy notics = Robolectric.buildActivity(NoticsActy.class, started.intent).setup().get();
        TestSupport.waitFor(() -> server.lastCall("GetPushList") != null);
        TestSupport.settle();
        return notics;
    }

    /** Scrolls the list to a row, which binds it. */
    private static RecyclerView scrollTo(NoticsActy notics, int position) {
        RecyclerView list = (RecyclerView) notics.findViewById(ViewIds.recyclerView);
        // RecyclerView only lays out rows near the scroll position, so scrolling and then settling
        // is what binds the wanted row.
        list.scrollToPosition(position);
        TestSupport.settle();
        return list;
    }

    private static View row(NoticsActy notics, int position) {
        RecyclerView list = scrollTo(notics, position);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the layout position is needed because the child index and the adapter
            // position differ once the list has scrolled.
            if (list.getChildLayoutPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        // A row that is still not attached after scrolling fails the test here.
        throw new AssertionError("row " + position + " not shown");
    }

    @Test
    public void aPageOpensTheNoticesWithImagesAndLinksAndARowsLinkLoadsInTheMainScreen() {
        NoticsActy notics = openFromPage();
        assertEquals("My news", ((TextView) notics.findViewById(ViewIds.tvTitle)).getText().toString());
        // The first page holds 10 notices.
        assertEquals(10, notics.mAdapter.getItemCount());
        View withImage = row(notics, 1);
        // Row 1 has an image and no link; its drawable arrives only once the image load finishes.
        assertEquals("Notice 24", ((TextView) withImage.findViewById(ViewIds.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, withImage.findViewById(ViewIds.ivImg).getVisibility());
        assertEquals(View.GONE, withImage.findViewById(ViewIds.btnLink).getVisibility());
        ImageView image = (ImageView) withImage.findViewById(ViewIds.ivImg);
        TestSupport.waitFor(() -> image.getDrawable() != null);

        View withLink = row(notics, 0);
        assertEquals(View.GONE, withLink.findViewById(ViewIds.ivImg).getVisibility());
        // A link finishes NoticsActy, and its result, passed to main by hand, makes main load the
        // notice's link.
        withLink.findViewById(ViewIds.btnLink).performClick();
        assertTrue(notics.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(notics).getResultCode(), shadowOf(notics).getResultIntent());
        assertEquals("http://shop-one.example/notice/25", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void theLastRowLoadsMoreUntilTheTotalAndPullToRefreshReloadsTheFirstPage() throws Exception {
        NoticsActy notics = openFromPage();
        // Binding row 9, the last of 10, asks for the next page with nextId 10 and grows the list
        // to 20. Row 19 asks with nextId 20 and gets the last 5 of 25, and row 24 asks for
        // nothing, leaving three calls.
        scrollTo(notics, 9);
        assertEquals("10", server.lastCall("GetPushList").params.getString("nextId"));
        assertEquals(20, notics.mAdapter.getItemCount());
        scrollTo(notics, 19);
        assertEquals("20", server.lastCall("GetPushList").params.getString("nextId"));
        assertEquals(25, notics.mAdapter.getItemCount());
        scrollTo(notics, 24);
        assertEquals(3, server.calls("GetPushList").size());

        // The refresh listener is taken by reflection and called directly in place of a pull
        // gesture.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) notics.findViewById(ViewIds.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        TestSupport.waitFor(() -> server.calls("GetPushList").size() == 4);
        TestSupport.settle();
        // A refresh asks again without nextId and replaces the list with the first 10 rows.
        assertFalse(server.lastCall("GetPushList").params.has("nextId"));
        assertEquals(10, notics.mAdapter.getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void thePushSwitchIsSavedOnTheServerAndSpringsBackWhenRefused() {
        NoticsActy notics = openFromPage();
        assertTrue(notics.mPushToggle.isChecked());
        // Turning the switch off is saved on the server, confirmed with gcm_off and stored as
        // false under SPKEY_GCM.
        notics.mPushToggle.performClick();
        TestSupport.waitFor(() -> server.lastCall("UdpPushInfo") != null);
        TestSupport.settle();
        assertEquals("false", server.device("device-9").optString("isPush"));
        assertEquals(notics.getString(StringIds.gcm_off), dialogMessage());
        assertEquals("false", notics.application.getSharedPreferences("SPKEY_GCM"));

        // An empty uuid makes the server refuse the change with code -77. The switch goes back to
        // off, and the stored false is kept.
        AppConfig.getInstance().setUuid("");
        notics.mPushToggle.performClick();
        TestSupport.waitFor(() -> server.calls("UdpPushInfo").size() == 2);
        TestSupport.settle();
        assertEquals("-77", server.lastCall("UdpPushInfo").code);
        assertFalse(notics.mPushToggle.isChecked());
        assertEquals("false", notics.application.getSharedPreferences("SPKEY_GCM"));

        AppConfig.getInstance().setUuid("device-9");
        NoticsActy again = openFromPage();
        // A new NoticsActy now starts with the switch off, and turning it on is saved as true.
        assertFalse(again.mPushToggle.isChecked());
        again.mPushToggle.performClick();
        TestSupport.waitFor(() -> server.calls("UdpPushInfo").size() == 3);
        TestSupport.settle();
        assertEquals("true", server.device("device-9").optString("isPush"));
        assertEquals(notics.getString(StringIds.gcm_on), dialogMessage());
        assertEquals("true", notics.application.getSharedPreferences("SPKEY_GCM"));
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the latest dialog without checking whether it is still showing.
        return ((TextView) dialog.findViewById(ViewIds.tvMsg)).getText().toString();
    }

    @Test
    public void theMenusPushRowOpensTheNoticesWhichShowTheEmptyAreaWhenThereAreNone() throws Exception {
        // The server is restarted with a data file holding an empty pushList, so GetPushList
        // returns no notices.
        server.shutdown();
        File data = File.createTempFile("api-data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), "{\"pushList\":[]}".getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(data).start().useAsProxy();

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ViewIds.btnMenu).performClick();
        ListView menu = (ListView) main.popupMenu.getContentView().findViewById(ViewIds.listMenu);
        // The first row of the main screen's popup menu opens the notices, titled menu_push.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        started = shadowOf(main).getNextStartedActivityForResult();
        NoticsActy notics = Robolectric.buildActivity(NoticsActy.class, started.intent).setup().get();
        assertEquals(main.getString(StringIds.menu_push),
                ((TextView) notics.findViewById(ViewIds.tvTitle)).getText().toString());
        TestSupport.waitFor(() -> server.lastCall("GetPushList") != null);
        TestSupport.settle();
        // With no notices, the empty area is shown in place of the list.
        assertEquals(View.VISIBLE, notics.findViewById(ViewIds.areaEmpty).getVisibility());
        assertEquals(View.GONE, notics.findViewById(ViewIds.recyclerView).getVisibility());
    }
}

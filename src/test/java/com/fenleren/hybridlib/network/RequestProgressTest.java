/*
 * Clicks the main screen's btnNow twice. The first time the ApiServer is running: a ProgressDialog
 * with the inquiry message shows, GetGoodList is called once, the dialog closes and an activity is
 * started for result with request code 200. The second time the server is shut down but its port
 * is still the HTTP proxy. The request then fails, and a CustomAlertDialog titled with the error
 * string takes the place of the progress.
 */
package com.fenleren.hybridlib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.fenleren.hybridlib.StringIds;
import com.fenleren.hybridlib.ViewIds;
import com.fenleren.hybridlib.views.CustomAlertDialog;
import com.fenleren.hybridlib.views.ProgressDialog;

import kr.co.solretia.MainActivity;
import kr.co.solretia.TestSupport;
import kr.co.solretia.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A request that shows progress (the "now" button's GetGoodList) shows it until the answer. */
@RunWith(RobolectricTestRunner.class)
public class RequestProgressTest {

    @Test
    public void progressShowsDuringTheRequestAndGivesWayToTheAnswerOrTheError() throws Exception {
        ApiServer server = new ApiServer().start().useAsProxy();
        // The port is kept so the second half can aim the proxy at it after shutdown, when nothing
        // listens there and the connection fails.
        int port = server.getPort();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            main.findViewById(ViewIds.btnNow).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // The dialog must already be showing right after the click, before the request has
            // finished.
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            assertEquals(main.getString(StringIds.msg_data_inqy),
                    ((TextView) progress.findViewById(ViewIds.tvMsg)).getText().toString());
            TestSupport.waitFor(() -> !progress.isShowing());
            assertEquals(1, server.calls("GetGoodList").size());
            assertEquals(200, shadowOf(main).getNextStartedActivityForResult().requestCode);
        } finally {
            server.shutdown();
        }

        // with the server gone (its port closed) the progress gives way to the error alert
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            main.findViewById(ViewIds.btnNow).performClick();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        Dialog alert = ShadowDialog.getLatestDialog();
        // Every dialog shown so far is checked, so a progress dialog left open behind the alert
        // would fail the test.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(main.getString(StringIds.info_error),
                ((TextView) alert.findViewById(ViewIds.tvTitle)).getText().toString());
        // Only the closing bracket at the end of the message is checked.
        assertTrue(((TextView) alert.findViewById(ViewIds.tvMsg)).getText().toString().endsWith("]"));
    }
}

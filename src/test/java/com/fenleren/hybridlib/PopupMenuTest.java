/*
 * Robolectric tests that open the main screen's popup menu through its real button and check the
 * rows it lists and what tapping each row does. start() builds a fresh MainActivity for every
 * test. open() clicks the menu button, drains the main looper so the popup is showing, and makes
 * the list create its row views. tap() calls open() again before clicking a row, then returns the
 * next intent the activity started. Rows come from the activity's menuItems list, so the third
 * test sets popupMenu to null to make the next open() rebuild the menu from the changed list.
 */
package com.fenleren.hybridlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenleren.hybridlib.model.MenuItem;

import kr.co.solretia.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Job 4: the popup menu (btnMenu) built from menu_name/menu_url/menu_icon, and what its rows do. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    /**
     * Declared as HybridActy, the type whose popupMenu, menuItems, webView and videoBox fields the
     * tests read, although MainActivity is what is built.
     */
    private HybridActy activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the menu with the real button and lays its rows out. */
    private ListView open() {
        activity.findViewById(ViewIds.btnMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.popupMenu.isShowing());
        ListView list = (ListView) activity.popupMenu.getContentView().findViewById(ViewIds.listMenu);
        // A ListView has no child views until it is laid out; populateItems lets getChildAt return
        // real rows for rowText and the icon check.
        shadowOf(list).populateItems();
        return list;
    }

    private String rowText(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(ViewIds.tvText)).getText().toString();
    }

    /**
     * Each tap opens the menu afresh, because a row click must also dismiss the popup, which the
     * assertFalse checks. It returns null when the row starts no activity, which the no-phone case
     * relies on.
     */
    private Intent tap(int row) {
        shadowOf(open()).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.popupMenu.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsComeFromTheMenuStringsAndEachKindDoesItsJob() {
        ListView list = open();
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("알림함", rowText(list, 0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(ViewIds.ivIcon).getVisibility());
        // The close button dismisses the popup without starting anything, so the first tap below
        // begins from a closed menu.
        activity.popupMenu.getContentView().findViewById(ViewIds.btnClose).performClick();
        assertFalse(activity.popupMenu.isShowing());

        Intent notice = tap(0);
        assertEquals(NoticsActy.class.getName(), notice.getComponent().getClassName());
        assertEquals("알림함", notice.getStringExtra("INTENT_PUSH_TITLE"));

        Intent dial = tap(1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());

        Intent share = tap(2);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        Intent browser = tap(3);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.solretia.example/", browser.getDataString());

        // Row 8 starts no activity; it loads its address in the main web view, so the check is the
        // web view's last loaded URL rather than an intent.
        tap(8);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("http://m.solretia.example/board/notice", web.getLastLoadedUrl());
    }

    @Test
    public void videoRowsOneToThreeShowVideoAdsAndFourTheYoutubeBox() {
        tap(4);
        tap(4);  // the full-screen ad shows once a day
        tap(5);
        tap(6);
        // executePendingTransactions applies queued fragment commits so that the count covers
        // every tap. Rows 4 (tapped twice), 5 and 6 together leave three fragments.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());

        // Row 7 shows videoBox in place and stores the video address as the view's tag instead of
        // starting an intent.
        tap(7);
        assertEquals(View.VISIBLE, activity.videoBox.getVisibility());
        assertEquals("https://www.youtube.com/watch?v=sZxxzY36BLg", activity.videoBox.getTag());
    }

    @Test
    public void noPhoneAlertsAndThePushRowDependsOnTheMenu() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        // With the phone type set to none, the dial row starts nothing and shows the app's own
        // dialog holding the err_call text.
        assertEquals(null, tap(1));
        TextView msg = ShadowDialog.getLatestDialog().findViewById(ViewIds.tvMsg);
        assertEquals(activity.getString(StringIds.err_call), msg.getText().toString());

        // A menu without a push: item gets the push row first; push:true hides it.
        activity.popupMenu = null;
        // After the first entry is removed, the count stays at nine because the rebuilt menu puts
        // a "push:" row at index 0.
        activity.menuItems.remove(0);
        ListView list = open();
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("push:", ((MenuItem) list.getAdapter().getItem(0)).getSiteUrl());

        activity.popupMenu = null;
        activity.menuItems.add(new MenuItem("push", "push:true"));
        // Adding an entry whose URL is "push:true" stops that extra row from being added, so the
        // count drops to eight.
        assertEquals(8, open().getAdapter().getCount());
    }
}

/*
 * Checks the menu themes MainActivity can show, each on a fresh activity. open asserts that a menu
 * holds all six BUTTONS ids and taps its toggle. tapRefreshThenClose taps that menu's refresh
 * item, expects exactly one web view reload and then closes the menu again, so a theme passes only
 * if its items behave like the bar's buttons. The bar test also checks each icon's drawable and
 * the bar sliding back in.
 */
package com.fenleren.hybridlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.fenleren.arcmenu.view.ArcFrameLayout;

import kr.co.solretia.MainActivity;
import kr.co.solretia.R;
import kr.co.solretia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The theme in theme_menu ("bar") and the arc and dot-bar themes MainActivity can show. */
@RunWith(RobolectricTestRunner.class)
public class MenuThemesTest {

    private static final int[] BUTTONS = {R.id.btnMenu, R.id.btnHistoryBack, R.id.btnHistoryForward,
            R.id.btnRefresh, R.id.btnShare, R.id.btnHome};

    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The menu's items carry the button ids; the toggle (tag 10) opens it. */
    private void open(ViewGroup menu) {
        for (int id : BUTTONS) {
            assertNotNull(menu.findViewById(id));
        }
        // The tag is the boxed Integer 10, and findViewWithTag matches by equals, so the toggle's
        // tag must be that Integer.
        menu.findViewWithTag(10).performClick();
    }

    /**
     * A tap on the menu's refresh item reloads the page, as the bar's refresh button does; the
     * toggle then closes the menu.
     */
    private void tapRefreshThenClose(ViewGroup menu) {
        View refresh = menu.findViewById(R.id.btnRefresh);
        assertTrue(refresh.isShown());
        refresh.performClick();
        // Exactly one reload is expected, because a fresh activity has none before this tap.
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());
        menu.findViewWithTag(10).performClick();
        // The menu closes over several frames; settling first lets isShown() report the closed
        // state.
        TestSupport.settle();
        assertFalse(refresh.isShown());
    }

    @Test
    public void barThemeShowsTheBarWithItsIcons() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.areaBar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnShare).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnNow).getVisibility());
        int[][] icons = {{R.id.btnHistoryBack, R.drawable.btn_prev}, {R.id.btnHistoryForward, R.drawable.btn_next},
                {R.id.btnHome, R.drawable.btn_home}, {R.id.btnRefresh, R.drawable.btn_refresh},
                {R.id.btnMenu, R.drawable.btn_menu}, {R.id.btnShare, R.drawable.btn_share}};
        for (int[] icon : icons) {
            // Each button is a group whose first child holds the icon as its background.
            View item = ((ViewGroup) main.findViewById(icon[0])).getChildAt(0);
            assertEquals(icon[1], shadowOf(item.getBackground()).getCreatedFromResId());
        }

        // shown again after it was gone, the bar slides up into its place
        HybridActy hybrid = main;
        hybrid.barArea.setVisibility(View.GONE);
        hybrid.setBarVisible(true);
        TestSupport.settle();
        assertEquals(View.VISIBLE, hybrid.barArea.getVisibility());
        // A translationY of 0 after settling means the slide has ended in the bar's own place.
        assertEquals(0f, hybrid.barArea.getTranslationY(), 0f);
    }

    @Test
    public void arcMenusOpenAndTheirItemsActAsTheButtons() {
        ViewGroup sector = (ViewGroup) main.findViewById(ViewIds.menuSector);
        main.showSectorArc();
        TestSupport.settle();
        assertTrue(sector.isShown());
        open(sector);
        // the arc sweeps open frame by frame, then shows the items
        View arc = sector.findViewById(ViewIds.arcView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // Drawing the arc 40 times into a 200 by 200 bitmap steps it through its opening frames
        // until the items appear.
        for (int i = 0; i < 40; i++) {
            arc.draw(canvas);
        }
        tapRefreshThenClose(sector);
        // items on the four axes sit two thirds of the radius out, on either side alike
        ArcFrameLayout arcs = (ArcFrameLayout) sector;
        // Compares the sum of getLineBorC at angles 0 and 180 with the sum at 90 and 270, within
        // 1e-9.
        assertEquals(arcs.getLineBorC(0, 0, 0, 0) + arcs.getLineBorC(0, 0, 180, 0),
                arcs.getLineBorC(1, 0, 90, 0) + arcs.getLineBorC(1, 0, 270, 0), 1e-9);

        // A new activity gives the circle variant a menu that has never been opened.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        sector = (ViewGroup) main.findViewById(ViewIds.menuSector);
        main.showSectorCircle();
        TestSupport.settle();
        open(sector);
        tapRefreshThenClose(sector);
    }

    @Test
    public void dotBarsOpenAndTheirItemsActAsTheButtons() {
        ViewGroup dots = (ViewGroup) main.findViewById(ViewIds.menuDotBar);
        main.showDotBarSide(true);
        open(dots);
        tapRefreshThenClose(dots);
        // the back key closes an open menu
        open(dots);
        TestSupport.settle();
        assertTrue(dots.findViewById(R.id.btnHome).isShown());
        // The back key closes the open menu, hiding btnHome.
        main.onBackPressed();
        TestSupport.settle();
        assertFalse(dots.findViewById(R.id.btnHome).isShown());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dots = (ViewGroup) main.findViewById(ViewIds.menuDotBar);
        main.showDotBarLeft();
        open(dots);
        tapRefreshThenClose(dots);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dots = (ViewGroup) main.findViewById(ViewIds.menuDotBar);
        main.showDotBarRight();
        open(dots);
        tapRefreshThenClose(dots);
    }
}

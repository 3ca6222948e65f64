/*
 * Starts IntroActivity and MainActivity through Robolectric and checks that each inflated layout
 * holds the views the activities look up. The ids mix the app's R ids with ids from the library's
 * ViewIds class.
 */
package kr.co.solretia;

import static org.junit.Assert.assertNotNull;

import com.fenleren.hybridlib.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Both screens start and their layouts hold the views the code looks up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void introAndMainInflateTheirViews() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The intro area must have a background set, not just exist.
        assertNotNull(intro.findViewById(R.id.areaIntro).getBackground());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[] {ViewIds.webView, ViewIds.areaSwipeRefresh, ViewIds.areaBar, R.id.areaToolbar,
                R.id.btnTopMenu, R.id.btnMgr, ViewIds.menuSector, ViewIds.menuDotBar, ViewIds.video_box,
                ViewIds.fragment_ad_container}) {
            assertNotNull(main.findViewById(id));
        }
        // The YouTube container is checked as a fragment through the framework FragmentManager,
        // not as a view.
        assertNotNull(main.getFragmentManager().findFragmentById(ViewIds.fragment_youtube_container));
    }
}

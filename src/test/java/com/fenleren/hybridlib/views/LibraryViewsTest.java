/*
 * Builds the library's custom views inside a plain Robolectric Activity and drives them with
 * explicit measure and layout, synthetic MotionEvents and main-looper idling instead of a real
 * screen. layout gives a view an exact size, so scroll offsets and corner pixels are predictable.
 * touch builds single-pointer events at y 10. Each test then checks a number the view works out:
 * the selected index and snap offset, a height that keeps the aspect ratio, corner transparency,
 * nested pre-scroll steps, and the auto-paging positions.
 */
package com.fenleren.hybridlib.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The library's views as a screen uses them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static MotionEvent touch(long time, int action, float x) {
        // Down time and meta state are 0; only the event time, the action and x change between
        // calls.
        return MotionEvent.obtain(0, time, action, x, 10, 0);
    }

    @Test
    public void horizontalScrollViewSnapsToTheNearestItemAndFlingsOneItem() {
        HorizontalScrollViewEx scroll = new HorizontalScrollViewEx(activity);
        LinearLayout row = new LinearLayout(activity);
        // There are four items, each 300 wide like the viewport, so item i starts at scroll x
        // 300*i.
        for (int i = 0; i < 4; i++) {
            row.addView(new View(activity), new LinearLayout.LayoutParams(300, 100));
        }
        scroll.addView(row);
        activity.setContentView(scroll, new ViewGroup.LayoutParams(300, 100));
        layout(scroll, 300, 100);
        scroll.setFeatureItems(new ArrayList<>(Arrays.asList("a", "b", "c", "d")));

        // At x 460 item 1 starts 160 away and item 2 only 140, so the UP selects index 2, and
        // after a second of smooth scrolling scrollX is 600.
        scroll.scrollTo(460, 0);
        scroll.dispatchTouchEvent(touch(0, MotionEvent.ACTION_UP, 100));
        assertEquals(2, scroll.selectedIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(600, scroll.getScrollX());

        long t = SystemClock.uptimeMillis();
        // This is a quick swipe left of 100 pixels in 20 ms from scrollX 600; the nearest item
        // would still be 2, so reaching 3 shows a fling moves one item.
        scroll.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 250));
        scroll.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_MOVE, 200));
        scroll.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_UP, 150));
        assertEquals(3, scroll.selectedIndex);
        // The mirrored quick swipe right flings back one item to index 2.
        scroll.dispatchTouchEvent(touch(t + 100, MotionEvent.ACTION_DOWN, 150));
        scroll.dispatchTouchEvent(touch(t + 110, MotionEvent.ACTION_MOVE, 200));
        scroll.dispatchTouchEvent(touch(t + 120, MotionEvent.ACTION_UP, 250));
        assertEquals(2, scroll.selectedIndex);
    }

    @Test
    public void imageViewAutoResizeKeepsTheImageRatio() {
        ImageViewAutoResize image = new ImageViewAutoResize(activity);
        ShapeDrawable picture = new ShapeDrawable();
        // The picture is 400 by 200, a 2:1 ratio, so with an exact width of 300 the height becomes
        // 300*200/400 = 150.
        picture.setIntrinsicWidth(400);
        picture.setIntrinsicHeight(200);
        image.setImageDrawable(picture);
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, image.getMeasuredWidth());
        assertEquals(150, image.getMeasuredHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageViewExRoundsItsCorners() {
        ImageViewEx image = new ImageViewEx(activity);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        layout(image, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(drawn));
        // The corners are transparent while the centre and the middle of the top edge are red, so
        // only the corners are cut.
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(0, Color.alpha(drawn.getPixel(99, 99)));
        assertEquals(Color.RED, drawn.getPixel(50, 50));
        assertEquals(Color.RED, drawn.getPixel(50, 0));

        // resized, its corners are those of the new size
        layout(image, 200, 150);
        Bitmap larger = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(larger));
        assertEquals(0, Color.alpha(larger.getPixel(199, 149)));
        assertEquals(Color.RED, larger.getPixel(99, 99));
    }

    @Test
    public void webViewExHandsEachMoveOfADragToItsNestedParentOnce() {
        List<Integer> steps = new ArrayList<>();
        // The parent accepts every nested scroll and records the dy handed to its pre-scroll.
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
                steps.add(dy);
            }
        };
        WebViewEx web = new WebViewEx(activity);
        parent.addView(web);
        long t = SystemClock.uptimeMillis();
        // DOWN at y 400 is followed by three MOVEs, each 10 pixels higher, so every move must pass
        // dy 10 to the parent exactly once, giving [10, 10, 10].
        web.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        for (int i = 1; i <= 3; i++) {
            web.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 400 - 10 * i, 0));
        }
        assertEquals(List.of(10, 10, 10), steps);
    }

    @Test
    public void autoScrollViewPagerPagesByItselfAndWraps() {
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        layout(pager, 300, 100);
        pager.startAutoScroll();
        int[] seen = new int[4];
        for (int i = 0; i < 4; i++) {
            // Each wait is one DEFAULT_INTERVAL plus 700 ms; with 3 pages the item goes 1, 2, then
            // wraps to 0 and on to 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.DEFAULT_INTERVAL + 700));
            seen[i] = pager.getCurrentItem();
        }
        assertEquals("[1, 2, 0, 1]", Arrays.toString(seen));

        pager.stopAutoScroll();
        // After stopAutoScroll, ten seconds pass with no page change, so the item stays 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());
    }
}

/*
 * Advances the pager one page at a time on a timer and pauses it while it is touched.
 * startAutoScroll sets isAutoScroll and queues a SCROLL_WHAT message on AutoScrollHandler through
 * sendScrollMessage. That method queues only while the flag is set and always drops a message
 * already waiting, so at most one step is pending. scrollOnce performs a single step, and
 * dispatchTouchEvent shares isAutoScroll and isStoppedByTouch with the start and stop methods.
 * Each constructor swaps the scroller in once.
 */
package com.fenleren.hybridlib.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.fenleren.hybridlib.util.AppLog;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval milliseconds while auto scroll is on,
 * wrapping from the last page to the first. The steps are driven by AutoScrollHandler messages,
 * and ViewPager's own scroller is replaced by a DurationScroller so an auto step and a swipe can
 * run at different speeds. A touch pauses auto scroll until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    /** Default time between two auto steps, in milliseconds. */
    public static final long DEFAULT_INTERVAL = 3000;

    /** what of the message that AutoScrollHandler handles as one auto step. */
    static final int SCROLL_WHAT = 0;

    /** Time between two auto steps; the step's own scroll duration is added to it. */
    long interval = DEFAULT_INTERVAL;

    /** Scroll duration factor of an auto step. */
    double autoScrollFactor = 1.0;

    /** Scroll duration factor of a swipe, restored after every auto step. */
    double swipeScrollFactor = 1.0;

    DurationScroller scroller;

    private final AutoScrollHandler handler;
    private boolean isAutoScroll = false;
    private boolean isStoppedByTouch = false;

    public AutoScrollViewPager(Context context) {
        super(context);
        handler = new AutoScrollHandler(this);
        // Runs after super(), once ViewPager's constructor has finished its own setup, so the
        // mScroller value set by reflection is the one the pager keeps.
        setViewPagerScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new AutoScrollHandler(this);
        setViewPagerScroller();
    }

    /**
     * Replaces ViewPager's private mScroller with a DurationScroller using ViewPager's own
     * interpolator. If reflection fails the pager keeps its scroller and only the factors are lost.
     */
    private void setViewPagerScroller() {
        try {
            Interpolator interpolator = null;
            try {
                Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
                interpolatorField.setAccessible(true);
                interpolator = (Interpolator) interpolatorField.get(null);
            } catch (Exception e) {
                AppLog.i("TAG", "AutoScrollViewPager sInterpolator : " + e.getMessage());
            }
            scroller = interpolator == null ? new DurationScroller(getContext())
                    : new DurationScroller(getContext(), interpolator);
            // The scroller is built before this lookup. If mScroller cannot be found or set, the
            // catch below keeps that scroller, and its factors then have no effect on the pager.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            AppLog.i("TAG", "AutoScrollViewPager mScroller : " + e.getMessage());
            // The scroller is still null here only when building the DurationScroller itself
            // threw; a second attempt is then made with the default constructor.
            if (scroller == null) {
                scroller = new DurationScroller(getContext());
            }
        }
        // Applied on every path. swipeScrollFactor still holds its initial 1.0 here, since field
        // initializers run before the constructor body.
        scroller.setScrollDurationFactor(swipeScrollFactor);
    }

    /**
     * Starts moving one page every interval milliseconds.
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    /**
     * Stops the auto steps; a step already scrolling finishes.
     */
    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    /**
     * Queues the next auto step after delayTimeInMills, replacing one already queued.
     */
    void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps a single pending step. Calling this twice with 3000, for example,
        // leaves one message due 3000 ms after the second call.
        handler.removeMessages(SCROLL_WHAT);
        if (isAutoScroll) {
            handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
        }
    }

    /**
     * Moves to the next page, or back to the first from the last. Does nothing with fewer than
     * two pages.
     */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count <= 1) {
            return;
        }
        // Wraps past the end: with count 3 and current item 2, next is 3, which is reset to 0.
        int next = getCurrentItem() + 1;
        if (next >= count) {
            next = 0;
        }
        setCurrentItem(next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only a touch that lands while auto scroll is on sets isStoppedByTouch, so touching a
        // stopped pager never starts it on lift.
        if (action == MotionEvent.ACTION_DOWN) {
            if (isAutoScroll) {
                isStoppedByTouch = true;
                stopAutoScroll();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (isStoppedByTouch) {
                isStoppedByTouch = false;
                // Restarting queues a full interval again, so the next step comes interval ms
                // after the finger lifts, not after the last step.
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * A WebView that applies its settings in every constructor and acts as a nested scrolling child
 * through a NestedScrollingChildHelper. onTouchEvent starts a vertical nested scroll on down,
 * offers each move to the parent first as a pre-scroll and then as unconsumed scroll, and stops
 * the nested scroll on up or cancel. Meanwhile it passes WebView a copy of each move, shifted by
 * any distance the parent moved this view. When the app config enables pull-to-refresh, it looks
 * for a SwipeRefreshLayout as its parent or grandparent and enables it only while the page is at
 * its top.
 */
package com.fenleren.hybridlib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.util.AppLog;

public class WebViewEx extends WebView {

    private NestedScrollingChildHelper nestedScrollHelper;

    private SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * This is the active pointer's Y at the last move, corrected for any shift the nested parent
     * applied.
     */
    private int lastTouchY;

    /**
     * This id is taken on ACTION_DOWN, and only this pointer's position is read on moves.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * This is the total vertical shift the parent applied during the current gesture, and
     * ACTION_DOWN resets it to 0.
     */
    private int nestedOffsetY;

    /**
     * These are reused output arrays for dispatch calls: this view's shift in the window, and the
     * distance the parent consumed in pre-scroll.
     */
    private final int[] offsetInWindow = new int[2];

    private final int[] consumedOffset = new int[2];

    Context context ;

    public WebViewEx(Context context) {
        super(context);
        // The helper must exist before initSettings runs, because initSettings calls the
        // overridden setNestedScrollingEnabled, which forwards to the helper.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        this.context = context;
        initSettings();
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        this.context = context;
        initSettings();
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        this.context = context;
        initSettings();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        initSettings();
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        // JavaScript, DOM storage and database storage are on. Zoom works by gesture with the
        // on-screen controls hidden, and pages load with a wide viewport fitted to the screen.
        settings.setJavaScriptEnabled(true);

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        // Pages never come from the HTTP cache, and clearCache(true) below also empties the
        // existing cache, disk files included, each time a view is built.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // 设置database目录
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat, the database path is set to an app-private directory named database.
            settings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setGeolocationEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        String ua = settings.getUserAgentString();
        // Every request carries the default user agent followed by a space and a fixed token.
        settings.setUserAgentString(ua + " " + "APP_AUTOBUILDER_ANDROID");

        setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        clearCache(true);
        setHorizontalScrollBarEnabled(true);
        setHorizontalScrollbarOverlay(true);
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setScrollbarFadingEnabled(true);
        // This call passes through the override below to the helper, so nested scrolling is on
        // from the start.
        setNestedScrollingEnabled(true);

        setDownloadListener(new WebDownloadListener(this));
    }

    /**
     * This and the other nested scrolling overrides only forward to the helper, which holds the
     * parent and the enabled state.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    /**
     * Each vertical scroll step is reported to the nested parent as a pre-scroll. Outside a touch
     * gesture's nested scroll, the step gets its own start and stop.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int dx = l - oldl;
        int dy = t - oldt;
        boolean ownNestedScroll = dy != 0 && !nestedScrollHelper.hasNestedScrollingParent();

        if (ownNestedScroll) {
            nestedScrollHelper.startNestedScroll(SCROLL_AXIS_VERTICAL);
        }

        nestedScrollHelper.dispatchNestedPreScroll(dx, dy, null, null);

        if (ownNestedScroll) {
            nestedScrollHelper.stopNestedScroll();
        }

        // At a scrollY of 0 the refresh layout is enabled, and anywhere lower it is disabled, so a
        // downward drag in the middle of a page scrolls the page instead of refreshing.
        if (t == 0) {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setEnabled(true);
        } else {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isEnabled())
                swipeRefreshLayout.setEnabled(false);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The copy must be recycled at the end, and every path through the switch reaches that
        // call. Actions the switch does not name, such as a second pointer going down, are not
        // passed to WebView and return false.
        MotionEvent vtev = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // The copy is placed where the view stood when the gesture began.
        vtev.offsetLocation(0, nestedOffsetY);

        // 查找外层(父或祖父)的SwipeRefreshLayout
        if (swipeRefreshLayout == null && AppConfig.getInstance().isPushToRefresh()) {
            ViewParent parent = this.getParent();
            if (parent != null) {
                if (parent instanceof SwipeRefreshLayout) {
                    swipeRefreshLayout = (SwipeRefreshLayout) parent;
                } else {
                    parent = this.getParent().getParent();
                    if (parent instanceof SwipeRefreshLayout) {
                        swipeRefreshLayout = (SwipeRefreshLayout) parent;
                    }
                }
            }
        }

        boolean returnValue = false;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            returnValue = super.onTouchEvent(event);
            lastTouchY = (int) event.getY();
            activePointerId = MotionEventCompat.getPointerId(event, 0);
            startNestedScroll(SCROLL_AXIS_VERTICAL);
            break;

        case MotionEvent.ACTION_MOVE:

            int activePointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
            // If the active pointer is gone, the move is logged and not passed to WebView, and the
            // method returns false.
            if (activePointerIndex == -1) {
                AppLog.e(getClass().getSimpleName(), "Invalid pointerId=" + activePointerId + " in onTouchEvent");
                break;
            }

            final int y = (int) MotionEventCompat.getY(event, activePointerIndex);
            // dy is positive when the finger moves up. For example, a lastTouchY of 500 and a y of
            // 480 give a dy of 20, which scrolls the content down by 20 px.
            int dy = lastTouchY - y;

            // 先分发给父容器预滚动
            if (dispatchNestedPreScroll(0, dy, consumedOffset, offsetInWindow)) {
                // Whatever the parent consumed is removed from dy, and its window shift is added
                // to the copy and to the gesture total, so WebView sees the finger relative to
                // where the view now sits.
                dy -= consumedOffset[1];
                vtev.offsetLocation(0, offsetInWindow[1]);
                nestedOffsetY += offsetInWindow[1];
            }
            // Subtracting the window shift keeps the next move's dy free of the parent's movement.
            lastTouchY = y - offsetInWindow[1];

            returnValue = super.onTouchEvent(vtev);

            // 这里更新是否可以下拉刷新
            if (dy > 0) {
                if (swipeRefreshLayout != null && AppConfig.getInstance().isPushToRefresh()) { // 1 存在容器 2 应该支持刷新
                    // Refresh is enabled only while the page is at its top (it cannot scroll up and
                    // scrollY is 0); otherwise it is disabled.
                    if (!canScrollVertically(-1) && getScrollY() == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }
            }

            // The rest of dy is offered to the parent as unconsumed scroll, and any window shift
            // that follows is folded in the same way as after the pre-scroll.
            if (dispatchNestedScroll(0, offsetInWindow[1], 0, dy, offsetInWindow)) {

                lastTouchY -= offsetInWindow[1];
                vtev.offsetLocation(0, offsetInWindow[1]);
                nestedOffsetY += offsetInWindow[1];
            }

            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Up and cancel pass the original event rather than the copy, and they end the nested
            // scroll that began on down.
            returnValue = super.onTouchEvent(event);
            stopNestedScroll();
            break;
        }
        vtev.recycle();
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

}

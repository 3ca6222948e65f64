/*
 * Drives the loading indicators of a hybrid WebView from the page life cycle. onPageStarted shows
 * the bar, the centre area and the spinning image. onPageFinished hides them, stops the
 * pull-to-refresh spinner, clears the history when the one-shot historyClear flag is set, and
 * reports the history index to PageHistoryListener. All views and the listener are optional and
 * are injected through setters; each one still null is skipped in both callbacks.
 */
package com.fenleren.hybridlib.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * WebViewClient of the hybrid screens. While a page loads it shows the progress views that were
 * set; when it finishes it hides them, stops the refresh spinner, clears the history if asked to
 * and reports the page to the listener.
 */
public class CustomWebViewClient extends WebViewClient {

    private final Context context;
    private ProgressBar progressBar = null;
    private ViewGroup areaProgress = null;
    private ImageView ivProgressBasic = null;
    private SwipeRefreshLayout swipeRefresh = null;
    private PageHistoryListener webListener = null;
    /** Set before goHome: the history is cleared once the next page has finished. */
    private boolean historyClear = false;

    public CustomWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            // Resets to 0 so the bar does not start from the previous page's value.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
        if (areaProgress != null) {
            areaProgress.setVisibility(View.VISIBLE);
        }
        // A new rotation starts only when none is running, so a second onPageStarted before
        // onPageFinished keeps the spin going instead of restarting it.
        if (ivProgressBasic != null && ivProgressBasic.getAnimation() == null) {
            // One full turn per second around the image centre, repeated until onPageFinished
            // calls clearAnimation.
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            ivProgressBasic.startAnimation(rotate);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (ivProgressBasic != null) {
            ivProgressBasic.clearAnimation();
        }
        if (areaProgress != null) {
            areaProgress.setVisibility(View.GONE);
        }
        // The refresh spinner is stopped here for any finished page, not only for one started by a
        // pull.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        if (historyClear) {
            // The flag is reset before clearing, so one setHistoryClear(true) clears the history
            // for one finished page only.
            historyClear = false;
            // Done after the new page is in the list, so that page stays as the only entry and the
            // index below comes out as 0.
            view.clearHistory();
        }
        if (webListener != null) {
            int count = 0;
            WebBackForwardList history = view.copyBackForwardList();
            if (history != null) {
                // getCurrentIndex is -1 for an empty list, and max clamps that to 0. Example:
                // after three pages the index is 2, so the listener gets 2 pages behind.
                count = Math.max(history.getCurrentIndex(), 0);
            }
            webListener.onPageHistory(count, view, url);
        }
    }

    /** The thin bar shown while a page loads; WebChromeClientEx fills in its progress. */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /** The centre progress area shown while a page loads. */
    public void setAreaProgress(ViewGroup areaProgress) {
        this.areaProgress = areaProgress;
    }

    /** The image in the centre progress area; it spins while a page loads. */
    public void setIvProgressBasic(ImageView ivProgressBasic) {
        this.ivProgressBasic = ivProgressBasic;
    }

    /** The pull-to-refresh layout whose spinner stops when a page has finished. */
    public void setSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        this.swipeRefresh = swipeRefresh;
    }

    /** When true, the history is cleared after the next page has finished, once. */
    public void setHistoryClear(boolean historyClear) {
        this.historyClear = historyClear;
    }

    /** Told of every finished page. */
    public void setWebListener(PageHistoryListener webListener) {
        this.webListener = webListener;
    }
}

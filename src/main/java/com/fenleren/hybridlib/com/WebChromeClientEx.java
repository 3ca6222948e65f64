/*
 * Handles WebView browser-side events for a host Activity: JavaScript alert and confirm dialogs,
 * geolocation prompts, pop-up windows, full-screen views, page progress and file inputs. Dialog
 * answers travel back through small listener classes that resolve the WebView's JsResult or
 * geolocation callback. Full-screen views swap the activity's content out and back in, tracked by
 * customView. File inputs keep the WebView callback in fileCallback until onResult completes it.
 */
package com.fenleren.hybridlib.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenleren.hybridlib.AnimResources;
import com.fenleren.hybridlib.SlideWindowActy;
import com.fenleren.hybridlib.StringIds;
import com.fenleren.hybridlib.ViewIds;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.DialogHelper;
import com.fenleren.hybridlib.util.StringUtils;
import com.fenleren.hybridlib.views.WebViewEx;

/**
 * WebChromeClient 확장 메소드 모음
 *
 */
public class WebChromeClientEx extends WebChromeClient {

    /** Request code of the file chooser; the activity hands its result to onResult. */
    public static final int REQ_FILE_CHOOSER = 205;

    /**
     * A single MATCH_PARENT params object, shared by the full-screen container and the view placed
     * in it.
     */
    private FrameLayout.LayoutParams customViewLayoutParams;
    private CustomViewCallback customViewCallback;
    private ProgressBar progressBar = null;
    private Activity activity = null;
    private FrameLayout customViewContainer;
    /**
     * Holds the most recent file-input callback; each openFileChooser call replaces it.
     */
    private ValueCallback<Uri> fileCallback = null;

    private WebViewEx webView = null;
    private PopupWindow popupWindow = null;
    private TextView titleView = null;
    /**
     * Non-null exactly while a full-screen view is shown; contentRoot then holds the hidden page
     * layout to restore.
     */
    private View customView;
    private ViewGroup contentRoot;
    private SwipeRefreshLayout swipeRefresh = null;

    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public boolean isWebCustomView() {
        return (customView != null);
    }

    public WebChromeClientEx(Activity activity) {
        this.activity = activity;
        customViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCloseWindow(WebView window) {
        AppLog.v("WebChromeClientEx onCloseWindow ");
        super.onCloseWindow(window);

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        AppLog.v("WebChromeClientEx onCreateWindow ");
        // Returning true commits to creating the window, so the WebView's resultMsg is kept in
        // AppConfig for the new window to complete.
        AppConfig.getInstance().setWebMessage(resultMsg);

        Intent intent = new Intent(activity, SlideWindowActy.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimResources.push_in, AnimResources.push_in);
        return true;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {

        // The msg_location string is formatted with the app name. The WebView waits until one of
        // the two listeners invokes callback.
        String msg = activity.getString(StringIds.msg_location);
        String message = String.format(msg, AppConfig.getInstance().getAppName());

        DialogHelper.alert(activity,
                StringIds.location_share,
                StringIds.cancel,
                message,
                new GeoAllowClickListener(this, callback, origin),
                new GeoDenyClickListener(this, callback, origin));
    }

    @Override
    public void onHideCustomView() {
        AppLog.d("onHideCustomView");
        // There is nothing to undo when no view is shown.
        if (customView == null) return;

        customView.setVisibility(View.GONE);

        customViewContainer.removeView(customView);
        customView = null;
        customViewContainer.setVisibility(View.GONE);
        customViewCallback.onCustomViewHidden();

        contentRoot.setVisibility(View.VISIBLE);
        // setContentView rebuilds the content from contentRoot alone, which also drops the black
        // container appended by addContentView.
        activity.setContentView(contentRoot);
    }

    /**
     * js alert
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
        // The dialog title is the app name, or the info_noti string when no app name is set.
        final String appName = AppConfig.getInstance().getAppName();
        String title = StringUtils.isEmpty(appName) ?
                view.getContext().getString(StringIds.info_noti) : appName;

        new android.app.AlertDialog.Builder(view.getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(view.getContext().getString(StringIds.confirm), new JsAlertClickListener(this, result))
                .setCancelable(false)
                .create()
                .show();
        // Returning true means this client owns result. The dialog isn't cancelable, so its button
        // is the only way to resolve result and unblock the page.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
        final String appName = AppConfig.getInstance().getAppName();
        String title = StringUtils.isEmpty(appName) ?
                view.getContext().getString(StringIds.info_noti) : appName;
        new android.app.AlertDialog.Builder(view.getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(view.getContext().getString(StringIds.confirm), new JsConfirmClickListener(this, result))
                .setNegativeButton(view.getContext().getString(StringIds.cancel), new JsCancelClickListener(this, result))
                .setCancelable(false)
                .create()
                .show();
        // Both buttons resolve result: the positive one makes the page's confirm() return true and
        // the negative one false.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Without a progress bar, the default handling runs instead.
        if (this.progressBar != null) {
            this.progressBar.setProgress(newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }

        // The refresh spinner stops once progress passes 50, for example at 51, before the page
        // finishes loading.
        if (this.swipeRefresh != null && newProgress > 50) {
            if (this.swipeRefresh.isRefreshing()) {
                this.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * 파일선택시 결과를 WEBVIEW로 보냄
     */
    public void onResult(Uri uri) {
        // When no chooser was opened, fileCallback is null and the Uri is dropped. A null uri is
        // passed through unchanged.
        if (this.fileCallback != null)
            this.fileCallback.onReceiveValue(uri);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        AppLog.d("onShowCustomView");
        // A second view arriving while one is shown is refused at once by hiding it through its
        // own callback.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The layout must contain ViewIds.areaRoot. It is hidden rather than removed so that
        // onHideCustomView can bring it back.
        contentRoot = (ViewGroup) activity.findViewById(ViewIds.areaRoot);
        contentRoot.setVisibility(View.GONE);
        customViewContainer = new FrameLayout(activity);
        customViewContainer.setLayoutParams(customViewLayoutParams);
        customViewContainer.setBackgroundResource(android.R.color.black);
        view.setLayoutParams(customViewLayoutParams);
        customViewContainer.addView(view);
        customView = view;
        customViewCallback = callback;

        customViewContainer.setVisibility(View.VISIBLE);
        activity.addContentView(customViewContainer, customViewLayoutParams);
    }

    /**
     * 페이지의 파일 입력: 선택한 파일 하나를 Uri[]로 전달
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // fileChooserParams isn't read. A single picked Uri becomes a one-element array and null
        // stays null, because WebView needs onReceiveValue even on cancel before another file
        // input can work.
        openFileChooser(uri -> filePathCallback.onReceiveValue(uri == null ? null : new Uri[] {uri}));
        return true;
    }

    /**
     * 파일 선택창 열기
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The shorter forms pass empty acceptType and capture, and the full form uses neither.
        openFileChooser(uploadMsg, "");
    }

    /**
     * 파일 선택창 열기
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    /**
     * 파일 선택창 열기 (이미지)
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        this.fileCallback = uploadFile;

        // The type is fixed to images whatever the page asked for. CATEGORY_OPENABLE limits the
        // choice to content that can be opened as a stream.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        i.setType("image/*");

        activity.startActivityForResult(Intent.createChooser(i, activity.getString(StringIds.file_sel)),
                REQ_FILE_CHOOSER);
    }

    public void setProgressBar(ProgressBar progressBar) {
        // A null bar makes onProgressChanged fall back to the default handling, and a null swipe
        // layout skips the spinner stop.
        this.progressBar = progressBar;

    }

    public void setSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        this.swipeRefresh = swipeRefresh;

    }

}

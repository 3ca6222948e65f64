/*
 * Hosts a WebView page with a bottom bar, history buttons, optional pull-to-refresh, a popup menu,
 * arc and dot-bar menus, a YouTube player and ad fragments, and leaves menu contents, sharing and
 * going home to subclasses. onCreate finds the views, attaches the web clients and JavaScript
 * bridge, requests ads, then calls initViews for the video box. The listener and Runnable classes
 * in this package reach back into its package-private fields and methods. Sliding panels share one
 * pattern: offset below, make visible, then animate translationY to 0; hiding animates down and
 * then sets INVISIBLE through animateThen. Back presses run a two-step exit that shares
 * AppConfig's app-close flag with ActyHandler.
 */
package com.fenleren.hybridlib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenleren.arcmenu.view.ArcFrameLayout;
import com.fenleren.arcmenu.view.CircleLineFrameLayout;
import com.fenleren.hybridlib.com.BaseActivity;
import com.fenleren.hybridlib.com.CustomWebViewClient;
import com.fenleren.hybridlib.com.JsBridge;
import com.fenleren.hybridlib.com.WebChromeClientEx;
import com.fenleren.hybridlib.fragment.AdPopupFragment;
import com.fenleren.hybridlib.fragment.OnFragmentResultListener;
import com.fenleren.hybridlib.fragment.VideoAdFragment;
import com.fenleren.hybridlib.fragment.YoutubeFragment;
import com.fenleren.hybridlib.model.AdItem;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.model.MenuItem;
import com.fenleren.hybridlib.network.ApiClient;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.StringUtils;
import com.fenleren.hybridlib.views.WebViewEx;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public abstract class HybridActy extends BaseActivity implements View.OnClickListener, OnFragmentResultListener {

    /**
     * Last instance whose onCreate ran; getActy returns it and gets null before any onCreate. This
     * class never clears it.
     */
    private static HybridActy instance;

    public WebViewEx webView = null;
    protected TextView progressText = null;
    public SwipeRefreshLayout swipeRefresh = null;
    private ImageView progressImage = null;
    private ViewGroup progressArea = null;
    private WebChromeClientEx chromeClient = null;
    private CustomWebViewClient webClient = null;

    private ProgressBar progressBar = null;
    private ViewGroup historyBackButton = null;
    private ViewGroup historyForwardButton = null;

    /**
     * Built on the first showPopupMenu call and reused after that, so later changes to menuItems
     * do not reach the list.
     */
    PopupWindow popupMenu;
    ViewGroup barArea = null;
    ViewGroup adArea = null;
    android.support.v4.view.GestureDetectorCompat gestureDetector;
    /**
     * Read only when the popup is first built. An item whose site URL starts with "push:" replaces
     * the default push entry.
     */
    protected ArrayList<MenuItem> menuItems = new ArrayList<>();
    /**
     * 광고 타입
     */
    protected String adType = "A";
    /**
     * 하단바 동작 타입
     */
    protected String barMode = "";

    /**
     * 하단 하이브리드 바 출력
     */
    protected boolean barEnabled = false;

    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the activity. onBackPressed posts message 104 to it.
     */
    public Handler mHandler = new ActyHandler(this);


    /**
     * Changes only direct children, not the group itself or deeper views. The group stays
     * clickable, which is why onClick still checks canGoBack and canGoForward itself.
     */
    private void setChildrenEnabled(ViewGroup layout, boolean enabled) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    /**
     * Syncs the back and forward buttons with the WebView's history, and may slide the bar in;
     * this method never hides the bar.
     */
    protected void updateNavButtons(int historyIndex, WebView view, String url) {

        if (view.canGoBack()) {
            setChildrenEnabled(historyBackButton, true);
        } else {
            setChildrenEnabled(historyBackButton, false);
        }

        if (view.canGoForward()) {
            setChildrenEnabled(historyForwardButton, true);
        } else {
            setChildrenEnabled(historyForwardButton, false);
        }
        // Example: barMode "now_bar", barEnabled true and historyIndex 0 show the bar; with
        // historyIndex 2 the bar is left as it is.
        if ((barMode.equals("bar") || barMode.equals("now_bar")) && barEnabled && historyIndex == 0) {
            setBarVisible(true);
        }
    }

    /**
     * Always sets width and height. Passing -1 for gravity or bottomMargin leaves that value
     * unchanged, and each known LayoutParams subtype gets the supplied value in its own form.
     */
    private void applyLayoutParams(View view, int width, int height, int gravity, int bottomMargin) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;

        if (gravity != -1 && bottomMargin != -1) {
            view.setLayoutParams(params);
            return;
        }

        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) params;
            if (gravity != -1)
                flParams.gravity = gravity;
            if (bottomMargin != -1)
                flParams.bottomMargin = bottomMargin;
            view.setLayoutParams(flParams);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            // RelativeLayout has no gravity field, so gravity is turned into parent-alignment
            // rules.
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) params;
            if (gravity != -1) {
                int[] previousRules = rlParams.getRules();
                for (int rule : previousRules) {
                    rlParams.addRule(rule, 0);
                }
                // Gravity is matched by equality, so a combined value such as Gravity.BOTTOM |
                // Gravity.CENTER_HORIZONTAL adds none of these rules.
                if (Gravity.CENTER == gravity) {
                    rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }

                if (Gravity.CENTER_HORIZONTAL == gravity) {
                    rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

                if (Gravity.CENTER_VERTICAL == gravity) {
                    rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }

                if (Gravity.BOTTOM == gravity) {
                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
            if (bottomMargin != -1)
                rlParams.bottomMargin = bottomMargin;
            view.setLayoutParams(rlParams);
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lnParams = (LinearLayout.LayoutParams) params;
            if (gravity != -1)
                lnParams.gravity = gravity;
            if (bottomMargin != -1)
                lnParams.bottomMargin = bottomMargin;
            view.setLayoutParams(lnParams);
        }
    }

    /**
     * Static access to the running activity for code without a reference to it.
     */
    public static HybridActy getActy() {
        return instance;
    }

    public void loadUrl(String url) {
        if (webView == null)
            return;

        String reUrl = "";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            reUrl = url;
        } else {
            reUrl = "http://" + url;
        }
        webView.loadUrl(reUrl);
    }

    /**
     * Subclass hooks. initCircleLeft, initCircleRight and initCircleDown are called by the dot-bar
     * show methods after the layout is positioned; sendShare and goHome serve the share and home
     * buttons.
     */
    public abstract void initSectorArc(ArcFrameLayout frameLayout);

    public abstract void initSectorCircle(ArcFrameLayout frameLayout);

    public abstract void initCircleLeft(CircleLineFrameLayout circleLineFrameLayout);

    public abstract void initCircleRight(CircleLineFrameLayout circleLineFrameLayout);

    public abstract void initCircleDown(CircleLineFrameLayout circleDownFrameLayout);

    public abstract void sendShare();

    public abstract void goHome();

    /**
     * Order matters: the views are captured before the web clients are built, the clients get
     * progress views only when AppConfig enables them, and initViews runs last because
     * setFullscreen reads barArea.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.acty_hybrid);
        instance = this;
        barArea = (ViewGroup) findViewById(ViewIds.areaBar);
        adArea = (ViewGroup) findViewById(ViewIds.fragment_ad_container);
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(this, new ScrollGestureListener(this));
        webView = (WebViewEx) findViewById(ViewIds.webView);
        // Shares the WebView through the AppConfig singleton.
        AppConfig.getInstance().setWebView(webView);
        progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        progressArea = (ViewGroup) findViewById(ViewIds.areaProgress);
        ImageView ivProgressBasic = (ImageView) findViewById(ViewIds.ivProgressBasic);
        progressText = (TextView) findViewById(ViewIds.tvProgress);
        progressImage = (ImageView) findViewById(ViewIds.ivProgress);

        webClient = new CustomWebViewClient(this);
        chromeClient = new WebChromeClientEx(this);

        // The linear bar and the centered progress area are switched separately; with both flags
        // off, the clients get no progress views.
        if (AppConfig.getInstance().isProgress()) {
            webClient.setProgressBar(progressBar);
            chromeClient.setProgressBar(progressBar);
        }
        if (AppConfig.getInstance().isCenterProgress()) {
            webClient.setAreaProgress(progressArea);
            webClient.setIvProgressBasic(ivProgressBasic);
        }


        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);

        historyBackButton = (ViewGroup) findViewById(ViewIds.btnHistoryBack);
        historyForwardButton = (ViewGroup) findViewById(ViewIds.btnHistoryForward);
        // Both history buttons start disabled until updateNavButtons matches them to the WebView's
        // history.
        setChildrenEnabled(historyBackButton, false);
        setChildrenEnabled(historyForwardButton, false);

        findViewById(ViewIds.btnHistoryBack).setOnClickListener(this);
        findViewById(ViewIds.btnHistoryForward).setOnClickListener(this);
        findViewById(ViewIds.btnHome).setOnClickListener(this);
        findViewById(ViewIds.btnRefresh).setOnClickListener(this);
        findViewById(ViewIds.btnShare).setOnClickListener(this);

        findViewById(ViewIds.btnNow).setOnClickListener(this);
        findViewById(ViewIds.btnMenu).setOnClickListener(this);


        webClient.setWebListener(new WebHistoryForwarder(this));

        webView.setOnTouchListener(new TouchListener(this));
        // Pages loaded in this WebView can call the JsBridge methods under the JavaScript name
        // HybridIf.
        webView.addJavascriptInterface(new JsBridge(this, webView), "HybridIf");

        // Ads are requested only when the application enables them, and the reply goes to
        // AdListResponseHandler.
        if (application.isAd()) {
            ApiClient.reqGetAdInfo(this, new AdListResponseHandler(this), application.getPackageName(), StringUtils.getDayByAD());
        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(ViewIds.areaSwipeRefresh);
        // The refresh layout may be missing from the layout. When present, both clients are given
        // it, and it is enabled only when AppConfig turns push-to-refresh on.
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            swipeRefresh.setOnRefreshListener(new WebRefreshListener(this));
            webClient.setSwipeRefresh(swipeRefresh);
            chromeClient.setSwipeRefresh(swipeRefresh);
            if (AppConfig.getInstance().isPushToRefresh()) {
                swipeRefresh.setEnabled(true);
            } else
                swipeRefresh.setEnabled(false);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets a nonzero launcher badge count.
        clearBadge();
    }

    @Override
    public void onClick(View v) {
        // One click handler for the bar buttons; the arc and dot-bar menus are also given this
        // activity as their listener. Ids that match no branch are ignored.
        int id = v.getId();

        if (id == ViewIds.btnHistoryBack) {
            if (webView != null && webView.canGoBack())
                webView.goBack();
        } else if (id == ViewIds.btnHistoryForward) {
            if (webView != null && webView.canGoForward())
                webView.goForward();
        } else if (id == ViewIds.btnRefresh) {
            if (webView != null)
                webView.reload();
        } else if (id == ViewIds.btnShare) {
            sendShare();
        } else if (id == ViewIds.btnMenu) {
            // The menu button toggles the popup: it dismisses the popup when it is showing and
            // builds or shows it otherwise.
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                showPopupMenu();
            }
        } else if (id == ViewIds.btnHome) {
            // The client is told to clear history before goHome runs, so the flag is already set
            // when the next load starts.
            webClient.setHistoryClear(true);
            goHome();
        } else if (id == ViewIds.btnNow) {
            // The "now" button fetches the goods list for this package; ProductResponseListener
            // handles the reply.
            ApiClient.reqGetGoodList(HybridActy.this, new ProductResponseListener(HybridActy.this), application.getPackageName());
        }
    }


    private void showPopupMenu() {

        ViewGroup popupLayout = (ViewGroup) getLayoutInflater().inflate(LayoutIds.popup_menu, null);

        View.OnClickListener dismissListener = new DismissDialogClickListener(this);

        // The popup, its close handlers and its list are set up only once. Later calls reach only
        // the showAtLocation below.
        if (popupMenu == null) {
            popupMenu = new PopupWindow(popupLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            popupLayout.findViewById(ViewIds.btnClose).setOnClickListener(dismissListener);

            popupLayout.findViewById(ViewIds.areaClose).setOnClickListener(dismissListener);

            ListView listView = (ListView) popupLayout.findViewById(ViewIds.listMenu);
            ArrayList<MenuItem> menuLinks = new ArrayList<>();

            // A default push entry sits at index 0. Items whose URL starts with "push:true" are
            // left out, and any URL starting with "push:" drops the default. Example: items
            // "push:true" and "a" give ["a"]; "push:false" and "a" give ["push:false", "a"]; "a"
            // alone gives [default, "a"].
            menuLinks.add(new MenuItem(getString(StringIds.menu_push), "push:"));

            boolean hasPushItem = false;
            if (menuItems != null) {
                for (MenuItem item : menuItems) {
                    if (!item.getSiteUrl().startsWith("push:true")) {
                        menuLinks.add(item);
                    }

                    if (item.getSiteUrl().startsWith("push:")) {
                        hasPushItem = true;
                    }
                }
                if (hasPushItem) {
                    menuLinks.remove(0);
                }
            }

            MenuItemAdapter adapter = new MenuItemAdapter(this, this, LayoutIds.item_menu, menuLinks);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new MenuItemClickListener(this));

            // A background, outside-touchable and focusable are set together, so touches outside
            // the window and the back key can dismiss it.
            popupMenu.setBackgroundDrawable(new BitmapDrawable());
            popupMenu.setOutsideTouchable(true);
            popupMenu.setFocusable(true);

            popupMenu.setAnimationStyle(StyleRes.popwin_anim_style);
        }

        // Shown over the decor view at offset 0,0, at full width and height.
        popupMenu.showAtLocation(getWindow().getDecorView(), Gravity.START, 0, 0);

    }


    /**
     * When the stored BADGE count is above zero, resets it to 0 and broadcasts a badge update with
     * count 0 for this package's launcher activity class. A count of 0 or less sends nothing.
     */
    private void clearBadge() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        int number = pref.getInt("BADGE", 0);
        if (0 < number) {
            // BADGE / Launcher ClassName 값 변경
            number = 0;
            pref.edit().putInt("BADGE", 0).apply();

            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            String className = intent.getComponent().getClassName();
            Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            badgeIntent.putExtra("badge_count_package_name", getPackageName());
            badgeIntent.putExtra("badge_count_class_name", className);
            badgeIntent.putExtra("badge_count", number);
            sendBroadcast(badgeIntent);
        }
    }


    /**
     * Finds the YouTube fragment and video views and wires the fullscreen, close and link
     * callbacks. It then lays out the player in non-fullscreen form and hides the box. closeButton
     * must be assigned before setFullscreen, which sets its visibility.
     */
    private void initViews() {
        youtubeFragment = (YoutubeFragment) getFragmentManager().findFragmentById(
                ViewIds.fragment_youtube_container);
        youtubeFragment.setOnFullscreenListener(new FullscreenCallback(this));
        videoBox = findViewById(ViewIds.video_box);
        closeButton = findViewById(ViewIds.close_button);
        closeButton.setOnClickListener(new CloseVideoListener(this));
        findViewById(ViewIds.link_button).setOnClickListener(new VideoLinkListener(this));

        setFullscreen(false);
        videoBox.setVisibility(View.INVISIBLE);
    }

    /**
     * Set in initViews and used through package access by CloseVideoListener, VideoLinkListener,
     * FullscreenCallback and HideVideoRunnable.
     */
    YoutubeFragment youtubeFragment;
    View videoBox;
    View closeButton;

    /**
     * Fullscreen clears any slide offset and passes MATCH_PARENT for the player and box. In
     * non-fullscreen portrait, the player gets WRAP_CONTENT height, and Gravity.BOTTOM with
     * barArea's bottom edge is passed for the box. Non-fullscreen landscape changes only the close
     * button.
     */
    final void setFullscreen(boolean fullscreen) {
        boolean portrait = getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT;
        // 닫기 버튼은 세로 화면에서만 표시
        closeButton.setVisibility(portrait ? View.VISIBLE : View.GONE);

        if (fullscreen) {
            videoBox.setTranslationY(0);
            applyLayoutParams(youtubeFragment.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, -1, -1);
            applyLayoutParams(videoBox, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT, barArea.getBottom());
        } else if (portrait) {
            applyLayoutParams(youtubeFragment.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, -1, -1);
            applyLayoutParams(videoBox, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, barArea.getBottom());
        }
    }


    /**
     * Loads the video id and stores link as the box's tag, which VideoLinkListener reads later.
     */
    void showVideo(String id, String link) {
        youtubeFragment.setVideoId(id);
        videoBox.setTag(link);

        // In portrait, a hidden box is first moved down by its own height, then made visible and
        // animated to 0 over 300 ms, so it slides up. In landscape it appears where its
        // translation leaves it.
        if (videoBox.getVisibility() != View.VISIBLE) {
            if (getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoBox.setTranslationY(videoBox.getHeight());
            }
            videoBox.setVisibility(View.VISIBLE);
        }

        // Also covers a box that is already visible but offset: at translationY 150 it animates
        // back to 0.
        if (videoBox.getTranslationY() > 0) {
            videoBox.animate().translationY(0).setDuration(300);
        }
    }

    /**
     * Type "VF" is shown only when the value saved under SPKEY_ADVERT is empty or differs from
     * StringUtils.getDayByAD(). Any other type always shows. Request code 204 is what
     * onFragmentResult checks.
     */
    void showAdFragment(String type, String url, String link) {
        String savedDay = application.getSharedPreferences("SPKEY_ADVERT");
        boolean isRun = false;
        if ("VF".equals(type)) {
            if (StringUtils.isEmpty(savedDay) || !savedDay.equals(StringUtils.getDayByAD())) {
                isRun = true;
            }
        } else {
            isRun = true;
        }
        if (isRun) {
            Bundle args = new Bundle();
            args.putInt("requestCode", 204);
            args.putString("ad_type", type);
            args.putString("url", url);
            args.putString("link", link);

            VideoAdFragment fragment = new VideoAdFragment();
            fragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.fragment_ad_container, fragment).commit();
        }

    }

    /**
     * Same gating as showAdFragment, but keyed on type "A"; the ad list is passed as a
     * serializable argument to an AdPopupFragment in the same container.
     */
    void showAdList(String type, ArrayList<AdItem> ads) {
        String savedDay = application.getSharedPreferences("SPKEY_ADVERT");
        boolean isRun = false;
        if ("A".equals(type)) {
            if (StringUtils.isEmpty(savedDay) || !savedDay.equals(StringUtils.getDayByAD())) {
                isRun = true;
            }
        } else {
            isRun = true;
        }
        if (isRun) {
            Bundle args = new Bundle();
            args.putInt("requestCode", 204);
            args.putString("ad_type", type);
            args.putSerializable("ad_image_list", ads);
            AdPopupFragment fragment = new AdPopupFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.fragment_ad_container, fragment).commit();
        }
    }

    /**
     * Splits the query on "&" and "=", so the last "v" pair wins. Example: query "v=abc&t=30"
     * gives "abc" and "t=30" gives null. A malformed URL is logged and also gives null.
     */
    String extractYoutubeId(String url) {
        String id = null;
        try {
            String query = new URL(url).getQuery();
            String[] params = query.split("&");
            for (String row : params) {
                String[] keyValue = row.split("=");
                if (keyValue[0].equals("v")) {
                    id = keyValue[1];
                }
            }
        } catch (MalformedURLException e) {
            AppLog.i("TAG", "extractYoutubeId" + e.getMessage());
        }
        return id;
    }

    /**
     * Closes at most one open menu per call, and the sector menu takes priority over the dot bar.
     */
    private void hideArcMenus() {
        ArcFrameLayout arcFrameLayout = (ArcFrameLayout) findViewById(ViewIds.menuSector);
        CircleLineFrameLayout circleLineFrameLayout = (CircleLineFrameLayout) findViewById(ViewIds.menuDotBar);
        if (arcFrameLayout.isImageViewShowing()) {
            arcFrameLayout.hideImageView();
        } else if (circleLineFrameLayout.isImageViewShowing()) {
            circleLineFrameLayout.hideImageView();
        }
    }

    /**
     * Slides the ad area by its own height plus the bar's height. Example: an area of 200 px and a
     * bar of 120 px travel 320 px. Hiding an area that is already hidden does nothing.
     */
    void setAdAreaVisible(boolean visible) {
        if (visible) {
            if (adArea.getVisibility() != View.VISIBLE) {
                if (getResources().getConfiguration()
                        .orientation == Configuration.ORIENTATION_PORTRAIT) {
                    adArea.setTranslationY(adArea.getHeight() + barArea.getHeight());
                }
                adArea.setVisibility(View.VISIBLE);
            }

            if (adArea.getTranslationY() > 0) {
                adArea.animate().translationY(0).setDuration(300);
            }
        } else if (adArea.getVisibility() == View.VISIBLE) {

            animateThen(adArea
                            .animate()
                            .translationYBy(adArea.getHeight() + barArea.getHeight()).setDuration(300),
                    new HideAdAreaRunnable(this));
        }
    }

    /**
     * On API 16 and later the action runs through withEndAction. Earlier versions instead set an
     * AnimEndListener built with the action, which replaces any listener already on the animator.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    protected void animateThen(ViewPropertyAnimator animator, Runnable action) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            animator.withEndAction(action);
        } else {
            animator.setListener(new AnimEndListener(this, action));
        }
    }

    /**
     * Opens NoticsActy with url under INTENT_PUSH_TITLE and request code 200. onActivityResult
     * loads the returned LinkUrl when the result is OK.
     */
    protected void openNotice(String url) {
        Intent intent = new Intent(getApplicationContext(), NoticsActy.class);
        intent.putExtra("INTENT_PUSH_TITLE", url);
        startActivityForResult(intent, 200);
    }

    /**
     * The bar slides by twice its height, so a 120 px bar moves 240 px.
     */
    protected void setBarVisible(boolean visible) {
        if (visible) {
            if (barArea.getVisibility() != View.VISIBLE) {
                // In portrait, the anchor above the bar is added only after the slide-in ends,
                // through AboveBarRunnable. In landscape the bar just becomes visible, and no
                // anchor is added.
                if (getResources().getConfiguration()
                        .orientation == Configuration.ORIENTATION_PORTRAIT) {
                    barArea.setTranslationY(barArea.getHeight() + barArea.getHeight());
                    animateThen(barArea
                            .animate()
                            .translationY(0).setDuration(300), new AboveBarRunnable(this));
                }
                barArea.setVisibility(View.VISIBLE);
            }

            if (barArea.getTranslationY() > 0) {
                barArea.animate().translationY(0).setDuration(300);
            }
        } else if (barArea.getVisibility() == View.VISIBLE) {
            // The INVISIBLE state waits for the animation to end, but the ABOVE rule of the
            // refresh layout below is rewritten at once.
            animateThen(barArea
                            .animate()
                            .translationYBy(barArea.getHeight() + barArea.getHeight()).setDuration(300),
                    new HideBarRunnable(this));

            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) swipeRefresh.getLayoutParams();
            rlParams.addRule(RelativeLayout.ABOVE);
            swipeRefresh.setLayoutParams(rlParams);
        }
    }

    /**
     * The sector menu uses mode 1 with this activity as click listener. The remaining setup is
     * posted to the view, so SectorArcSetup runs on the UI thread after this call returns.
     */
    protected void showSectorArc() {
        ArcFrameLayout arcFrameLayout = (ArcFrameLayout) findViewById(ViewIds.menuSector);
        arcFrameLayout.setVisibility(View.VISIBLE);
        arcFrameLayout.setMenuMode(1);
        arcFrameLayout.setArcOnClickListener(this);
        arcFrameLayout.post(new SectorArcSetup(this, arcFrameLayout));
    }

    /**
     * Same steps as showSectorArc, with mode 2 and SectorCircleSetup.
     */
    protected void showSectorCircle() {
        ArcFrameLayout arcFrameLayout = (ArcFrameLayout) findViewById(ViewIds.menuSector);
        arcFrameLayout.setVisibility(View.VISIBLE);
        arcFrameLayout.setMenuMode(2);
        arcFrameLayout.setArcOnClickListener(this);
        arcFrameLayout.post(new SectorCircleSetup(this, arcFrameLayout));
    }

    /**
     * Pins the dot bar to the bottom and to the chosen side. Either side then uses mode 3 and
     * initCircleDown.
     */
    protected void showDotBarSide(boolean isLeft) {
        CircleLineFrameLayout circleLineFrameLayout = (CircleLineFrameLayout) findViewById(ViewIds.menuDotBar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleLineFrameLayout.getLayoutParams();
        if (isLeft) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        circleLineFrameLayout.setLayoutParams(params);
        circleLineFrameLayout.setVisibility(View.VISIBLE);
        circleLineFrameLayout.setMenuMode(3);
        circleLineFrameLayout.setArcOnClickListener(this);
        initCircleDown(circleLineFrameLayout);
    }

    /**
     * Differs from showDotBarSide only in mode 4 and in calling initCircleLeft; showDotBarRight
     * uses mode 5 and initCircleRight.
     */
    public void showDotBarLeft() {
        CircleLineFrameLayout circleLineFrameLayout = (CircleLineFrameLayout) findViewById(ViewIds.menuDotBar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleLineFrameLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        circleLineFrameLayout.setLayoutParams(params);
        circleLineFrameLayout.setVisibility(View.VISIBLE);
        circleLineFrameLayout.setMenuMode(4);
        circleLineFrameLayout.setArcOnClickListener(this);
        initCircleLeft(circleLineFrameLayout);
    }

    public void showDotBarRight() {
        CircleLineFrameLayout circleLineFrameLayout = (CircleLineFrameLayout) findViewById(ViewIds.menuDotBar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleLineFrameLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        circleLineFrameLayout.setLayoutParams(params);
        circleLineFrameLayout.setVisibility(View.VISIBLE);
        circleLineFrameLayout.setMenuMode(5);
        circleLineFrameLayout.setArcOnClickListener(this);
        initCircleRight(circleLineFrameLayout);
    }

    /**
     * Open arc or dot menus are closed first. Then one action runs, in this order: exit if the
     * app-close flag is set, leave browser fullscreen, dismiss the popup, go back in history, or
     * else warn and arm the flag. While the flag is armed, exit comes before every other branch.
     */
    @Override
    public void onBackPressed() {
        hideArcMenus();
        if (AppConfig.getInstance().isAppClose()) {
            webView.stopLoading();
            AppConfig.getInstance().setAppClose(false);
            finish();
            // After finish, the whole process is killed, which ends every component running in it.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (chromeClient.isWebCustomView()) {
            //browser full-screen mode - back key
            chromeClient.onHideCustomView();
        } else if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else if (webView != null && webView.canGoBack()) {
            //browser view - back key
            webView.goBack();
        } else if (!AppConfig.getInstance().isAppClose()) {
            //back key => app close
            Toast.makeText(this, getResources().getString(StringIds.app_cloase), Toast.LENGTH_SHORT).show();
            AppConfig.getInstance().setAppClose(true);
            // ActyHandler clears the flag when message 104 arrives after 2000 ms, so only a second
            // press within that window exits.
            mHandler.sendEmptyMessageDelayed(104, 2000);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLog.i("TAG", "Activity onActivityResult requestCode : " + requestCode);
        AppLog.i("TAG", "Activity onActivityResult resultCode : " + resultCode);

        // File-chooser results go to the chrome client, with null when the result is not OK, and
        // are not passed to super.
        if (requestCode == WebChromeClientEx.REQ_FILE_CHOOSER) {
            if (resultCode == RESULT_OK) {
                chromeClient.onResult(intent.getData());
            } else {
                chromeClient.onResult(null);
            }
        } else {
            if (resultCode == RESULT_OK) {
                // Request codes 200 and 201 both load the LinkUrl extra of an OK result; other
                // codes only reach super.
                if (requestCode == 200) {
                    String loadUrl = intent.getExtras().getString("LinkUrl");
                    webView.loadUrl(loadUrl);
                } else if (requestCode == 201) {
                    String loadUrl = intent.getExtras().getString("LinkUrl");
                    webView.loadUrl(loadUrl);
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent intent) {

        AppLog.i("TAG", "Activity onFragmentResult requestCode : " + requestCode);
        AppLog.i("TAG", "Activity onFragmentResult resultCode : " + resultCode);

        if (requestCode == 204 && resultCode == RESULT_OK) {
            if (intent != null) {
                String link = intent.getDataString();
                loadUrl(link);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

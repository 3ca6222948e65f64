/*
 * Mirrors the module's generated R.id entries as public static final int fields, each assigned
 * from the same-named R.id field when the class is first initialized. Callers use these values as
 * view IDs, for example with findViewById. The class has no methods and no state beyond these
 * copies. The list is maintained by hand, so a field compiles only while some resource still
 * declares its ID, and a new ID gets no field here until one is added.
 */
package com.fenleren.hybridlib;

/** com.fenleren.hybridlib.R의 View ID 선언 클래스 */
public final class ViewIds {

    /**
     * An ID is declared once but may be used by several layouts. Its value says which view to look
     * for, not which layout contains it.
     */
    public static final int action0 = R.id.action0;

    public static final int action_bar = R.id.action_bar;

    public static final int action_bar_activity_content = R.id.action_bar_activity_content;

    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;

    public static final int action_bar_spinner = R.id.action_bar_spinner;

    public static final int action_bar_subtitle = R.id.action_bar_subtitle;

    public static final int action_bar_title = R.id.action_bar_title;

    public static final int action_context_bar = R.id.action_context_bar;

    public static final int action_divider = R.id.action_divider;

    public static final int action_menu_divider = R.id.action_menu_divider;

    public static final int action_menu_presenter = R.id.action_menu_presenter;

    public static final int action_mode_bar = R.id.action_mode_bar;

    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    public static final int action_mode_close_button = R.id.action_mode_close_button;

    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    /**
     * Naming styles are mixed, with camelCase, snake_case and digit suffixes. Field names must
     * keep the exact R.id spelling because each right-hand side refers to that name.
     */
    public static final int alertTitle = R.id.alertTitle;

    /**
     * Entries named like attribute options, such as always, never, ifRoom, center and fill, are
     * still plain R.id values here. findViewById with them finds a view only if some view in the
     * searched tree carries that ID.
     */
    public static final int always = R.id.always;

    public static final int arcFrameLayout = R.id.arcFrameLayout;

    public static final int arcMenu = R.id.arcMenu;

    public static final int arcMenuItem = R.id.arcMenuItem;

    public static final int arcView = R.id.arcView;

    /**
     * findViewById returns null when the searched hierarchy has no view with the given ID. Each
     * lookup of these area IDs must match the layout actually inflated, or the caller must handle
     * null.
     */
    public static final int areaBar = R.id.areaBar;

    public static final int areaBottom = R.id.areaBottom;

    public static final int areaClose = R.id.areaClose;

    public static final int areaDivider = R.id.areaDivider;

    public static final int areaEmpty = R.id.areaEmpty;

    public static final int areaError = R.id.areaError;

    public static final int areaImg = R.id.areaImg;

    public static final int areaIntro = R.id.areaIntro;

    public static final int areaLink = R.id.areaLink;

    public static final int areaMenu = R.id.areaMenu;

    public static final int areaMiddle = R.id.areaMiddle;

    public static final int areaMsg = R.id.areaMsg;

    public static final int areaProgress = R.id.areaProgress;

    public static final int areaRoot = R.id.areaRoot;

    public static final int areaSwipeRefresh = R.id.areaSwipeRefresh;

    public static final int areaTop = R.id.areaTop;

    public static final int beginning = R.id.beginning;

    public static final int bottom = R.id.bottom;

    /**
     * When several views in one tree share an ID, findViewById returns the first match under the
     * view it is called on. Searching from the right root decides which button is found.
     */
    public static final int btnBrowser = R.id.btnBrowser;

    public static final int btnClose = R.id.btnClose;

    public static final int btnHistoryBack = R.id.btnHistoryBack;

    public static final int btnHistoryForward = R.id.btnHistoryForward;

    public static final int btnHome = R.id.btnHome;

    public static final int btnLink = R.id.btnLink;

    public static final int btnMenu = R.id.btnMenu;

    public static final int btnNegative = R.id.btnNegative;

    public static final int btnNeutral = R.id.btnNeutral;

    public static final int btnNow = R.id.btnNow;

    public static final int btnPositive = R.id.btnPositive;

    public static final int btnRefresh = R.id.btnRefresh;

    public static final int btnShare = R.id.btnShare;

    public static final int button1 = R.id.button1;

    public static final int buttonPanel = R.id.buttonPanel;

    public static final int cancel_action = R.id.cancel_action;

    public static final int card_view = R.id.card_view;

    public static final int center = R.id.center;

    public static final int center_horizontal = R.id.center_horizontal;

    public static final int center_vertical = R.id.center_vertical;

    public static final int checkbox = R.id.checkbox;

    public static final int chronometer = R.id.chronometer;

    public static final int ckOneday = R.id.ckOneday;

    public static final int clip_horizontal = R.id.clip_horizontal;

    public static final int clip_vertical = R.id.clip_vertical;

    public static final int close_button = R.id.close_button;

    public static final int collapseActionView = R.id.collapseActionView;

    public static final int contentPanel = R.id.contentPanel;

    public static final int custom = R.id.custom;

    public static final int customPanel = R.id.customPanel;

    public static final int decor_content_parent = R.id.decor_content_parent;

    public static final int default_activity_button = R.id.default_activity_button;

    public static final int design_bottom_sheet = R.id.design_bottom_sheet;

    /**
     * LayoutIds has a field with this same name taken from R.layout. This one is a view ID, so the
     * two values are distinct and not interchangeable.
     */
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

    public static final int design_menu_item_text = R.id.design_menu_item_text;

    public static final int design_navigation_view = R.id.design_navigation_view;

    public static final int disableHome = R.id.disableHome;

    public static final int edit_query = R.id.edit_query;

    public static final int end = R.id.end;

    public static final int end_padder = R.id.end_padder;

    public static final int enterAlways = R.id.enterAlways;

    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;

    public static final int expand_activities_button = R.id.expand_activities_button;

    public static final int expanded_menu = R.id.expanded_menu;

    public static final int fill = R.id.fill;

    public static final int fill_horizontal = R.id.fill_horizontal;

    public static final int fill_vertical = R.id.fill_vertical;

    public static final int fixed = R.id.fixed;

    /**
     * If a container ID is used as a FragmentTransaction target, a view with that ID must exist in
     * the current activity hierarchy when the transaction runs. Otherwise the framework throws
     * because no view was found for the ID.
     */
    public static final int fragment_ad_container = R.id.fragment_ad_container;

    public static final int fragment_youtube_container = R.id.fragment_youtube_container;

    public static final int home = R.id.home;

    public static final int homeAsUp = R.id.homeAsUp;

    public static final int horizontalScrollView1 = R.id.horizontalScrollView1;

    public static final int icon = R.id.icon;

    public static final int ifRoom = R.id.ifRoom;

    public static final int image = R.id.image;

    public static final int imageView1 = R.id.imageView1;

    public static final int info = R.id.info;

    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    public static final int ivIcon = R.id.ivIcon;

    public static final int ivImg = R.id.ivImg;

    public static final int ivProgress = R.id.ivProgress;

    public static final int ivProgressBasic = R.id.ivProgressBasic;

    public static final int iv_advert = R.id.iv_advert;

    public static final int iv_close = R.id.iv_close;

    public static final int left = R.id.left;

    /**
     * Each field needs a same-named R.id entry. An entry such as line2 compiles here only if some
     * resource declares that ID.
     */
    public static final int line1 = R.id.line1;

    public static final int line3 = R.id.line3;

    public static final int link_button = R.id.link_button;

    public static final int listMenu = R.id.listMenu;

    public static final int listMode = R.id.listMode;

    public static final int listView1 = R.id.listView1;

    public static final int list_item = R.id.list_item;

    public static final int media_actions = R.id.media_actions;

    public static final int menuDotBar = R.id.menuDotBar;

    public static final int menuDownUp = R.id.menuDownUp;

    public static final int menuLeftRight = R.id.menuLeftRight;

    public static final int menuRightLeft = R.id.menuRightLeft;

    public static final int menuSector = R.id.menuSector;

    public static final int middle = R.id.middle;

    public static final int mini = R.id.mini;

    public static final int multiply = R.id.multiply;

    public static final int navigation_header_container = R.id.navigation_header_container;

    public static final int never = R.id.never;

    public static final int none = R.id.none;

    public static final int normal = R.id.normal;

    public static final int pager = R.id.pager;

    public static final int parallax = R.id.parallax;

    public static final int parentPanel = R.id.parentPanel;

    public static final int pin = R.id.pin;

    public static final int progressBar = R.id.progressBar;

    public static final int progress_circular = R.id.progress_circular;

    public static final int progress_horizontal = R.id.progress_horizontal;

    public static final int radio = R.id.radio;

    public static final int recyclerView = R.id.recyclerView;

    public static final int right = R.id.right;

    public static final int sat_item = R.id.sat_item;

    public static final int screen = R.id.screen;

    public static final int scroll = R.id.scroll;

    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

    public static final int scrollView = R.id.scrollView;

    public static final int scrollable = R.id.scrollable;

    public static final int search_badge = R.id.search_badge;

    public static final int search_bar = R.id.search_bar;

    public static final int search_button = R.id.search_button;

    public static final int search_close_btn = R.id.search_close_btn;

    public static final int search_edit_frame = R.id.search_edit_frame;

    public static final int search_go_btn = R.id.search_go_btn;

    public static final int search_mag_icon = R.id.search_mag_icon;

    public static final int search_plate = R.id.search_plate;

    public static final int search_src_text = R.id.search_src_text;

    public static final int search_voice_btn = R.id.search_voice_btn;

    public static final int select_dialog_listview = R.id.select_dialog_listview;

    public static final int shortcut = R.id.shortcut;

    public static final int showCustom = R.id.showCustom;

    public static final int showHome = R.id.showHome;

    public static final int showTitle = R.id.showTitle;

    public static final int snackbar_action = R.id.snackbar_action;

    public static final int snackbar_text = R.id.snackbar_text;

    public static final int snap = R.id.snap;

    public static final int spacer = R.id.spacer;

    public static final int split_action_bar = R.id.split_action_bar;

    public static final int src_atop = R.id.src_atop;

    public static final int src_in = R.id.src_in;

    public static final int src_over = R.id.src_over;

    public static final int start = R.id.start;

    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    public static final int submit_area = R.id.submit_area;

    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;

    public static final int tabMode = R.id.tabMode;

    public static final int text = R.id.text;

    public static final int text2 = R.id.text2;

    /**
     * Order is mostly alphabetical but not strictly so: textSpacerNoButtons follows textView2, and
     * toggleButton1 follows tvTitle. Position in this list carries no meaning.
     */
    public static final int textView1 = R.id.textView1;

    public static final int textView2 = R.id.textView2;

    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    public static final int time = R.id.time;

    public static final int title = R.id.title;

    public static final int title_template = R.id.title_template;

    public static final int top = R.id.top;

    public static final int topPanel = R.id.topPanel;

    public static final int touch_outside = R.id.touch_outside;

    public static final int tvDate = R.id.tvDate;

    public static final int tvEmpty = R.id.tvEmpty;

    public static final int tvMsg = R.id.tvMsg;

    public static final int tvProgress = R.id.tvProgress;

    public static final int tvText = R.id.tvText;

    public static final int tvTitle = R.id.tvTitle;

    public static final int toggleButton1 = R.id.toggleButton1;

    public static final int up = R.id.up;

    public static final int useLogo = R.id.useLogo;

    public static final int videoView = R.id.videoView;

    public static final int video_box = R.id.video_box;

    public static final int viewDivider01 = R.id.viewDivider01;

    public static final int viewDivider02 = R.id.viewDivider02;

    public static final int view_offset_helper = R.id.view_offset_helper;

    /**
     * findViewById returns a View, so the result must be cast to the expected type. The cast
     * throws ClassCastException if the view carrying this ID in the inflated layout is some other
     * class.
     */
    public static final int webView = R.id.webView;

    public static final int withText = R.id.withText;

    /**
     * This is an ID, not ViewGroup.LayoutParams.WRAP_CONTENT, which is -2. Passing this value as a
     * width or height would set an unrelated size.
     */
    public static final int wrap_content = R.id.wrap_content;

}

/*
 * Mirrors the module's generated R.layout entries as public static final int fields, each assigned
 * from the same-named R.layout field when the class is first initialized. Callers can reach layout
 * IDs through this one class; it has no methods and no other state. The list is kept by hand: a
 * field compiles only while its R.layout entry exists, and adding a layout file creates no field
 * here until one is written.
 */
package com.fenleren.hybridlib;

/** com.fenleren.hybridlib.R의 Layout ID 선언 클래스 */
public final class LayoutIds {

    /**
     * Fields hold resource IDs, not layouts. The int is resolved to a layout only when passed to
     * an API such as setContentView or LayoutInflater.inflate.
     */
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;

    public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;

    public static final int abc_action_bar_view_list_nav_layout = R.layout.abc_action_bar_view_list_nav_layout;

    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;

    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;

    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;

    public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;

    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;

    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;

    public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;

    public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;

    public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;

    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;

    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;

    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;

    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;

    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;

    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;

    /**
     * The right-hand R.layout name must match a layout resource name exactly. Deleting or renaming
     * that layout stops this class from compiling rather than leaving a stale value behind.
     */
    public static final int abc_screen_content_include = R.layout.abc_screen_content_include;

    public static final int abc_screen_simple = R.layout.abc_screen_simple;

    public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;

    public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;

    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;

    public static final int abc_search_view = R.layout.abc_search_view;

    public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;

    /**
     * A value from this class is meaningful only where a layout resource is expected. Giving it to
     * an API that wants a view, string or drawable ID does not resolve to the intended resource,
     * and a layout API handed an ID from ViewIds or StringIds does not get a layout either.
     */
    public static final int acty_gate = R.layout.acty_gate;

    public static final int acty_hybrid = R.layout.acty_hybrid;

    public static final int acty_hybrid_codi = R.layout.acty_hybrid_codi;

    public static final int acty_notics = R.layout.acty_notics;

    public static final int acty_product = R.layout.acty_product;

    public static final int acty_product_pop = R.layout.acty_product_pop;

    public static final int acty_push = R.layout.acty_push;

    public static final int acty_slide_window = R.layout.acty_slide_window;

    public static final int activity_arcmain = R.layout.activity_arcmain;

    public static final int arc_menu = R.layout.arc_menu;

    public static final int circle_menu = R.layout.circle_menu;

    public static final int design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;

    public static final int design_layout_snackbar = R.layout.design_layout_snackbar;

    public static final int design_layout_snackbar_include = R.layout.design_layout_snackbar_include;

    public static final int design_layout_tab_icon = R.layout.design_layout_tab_icon;

    public static final int design_layout_tab_text = R.layout.design_layout_tab_text;

    /**
     * ViewIds has a field with this same name, but that one is read from R.id. The two are
     * different resource types with separate values and cannot be swapped.
     */
    public static final int design_menu_item_action_area = R.layout.design_menu_item_action_area;

    public static final int design_navigation_item = R.layout.design_navigation_item;

    public static final int design_navigation_item_header = R.layout.design_navigation_item_header;

    public static final int design_navigation_item_separator = R.layout.design_navigation_item_separator;

    public static final int design_navigation_item_subheader = R.layout.design_navigation_item_subheader;

    public static final int design_navigation_menu = R.layout.design_navigation_menu;

    public static final int design_navigation_menu_item = R.layout.design_navigation_menu_item;

    /**
     * When one of these dialog layouts is inflated with a null parent, the root element's layout_
     * attributes have no parent to apply to. Callers that rely on the root's size settings must
     * inflate against a parent.
     */
    public static final int dialog_custom = R.layout.dialog_custom;

    public static final int dialog_custom_white = R.layout.dialog_custom_white;

    public static final int dialog_progress = R.layout.dialog_progress;

    public static final int fragment_video_ad_bar = R.layout.fragment_video_ad_bar;

    public static final int fragment_video_ad_full = R.layout.fragment_video_ad_full;

    public static final int fragment_video_ad_icon = R.layout.fragment_video_ad_icon;

    public static final int item_menu = R.layout.item_menu;

    public static final int item_push = R.layout.item_push;

    public static final int menu_item = R.layout.menu_item;

    /**
     * The field name copies the R.layout spelling as it stands. Renaming only the field changes
     * nothing about which layout it points to, but it breaks every caller that uses the old field
     * name.
     */
    public static final int menu_tamplete = R.layout.menu_tamplete;

    public static final int noti = R.layout.noti;

    public static final int notification_media_action = R.layout.notification_media_action;

    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;

    public static final int notification_template_big_media = R.layout.notification_template_big_media;

    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;

    public static final int notification_template_lines = R.layout.notification_template_lines;

    public static final int notification_template_media = R.layout.notification_template_media;

    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;

    public static final int notification_template_part_time = R.layout.notification_template_part_time;

    /**
     * The popup_ and viewpager_ entries are separate layouts. Referring to one of them never pulls
     * in another unless that layout's own XML includes it.
     */
    public static final int popup_bar_ad = R.layout.popup_bar_ad;

    public static final int popup_bar_hide_auto_ad = R.layout.popup_bar_hide_auto_ad;

    public static final int popup_circle_ad = R.layout.popup_circle_ad;

    public static final int popup_full_ad = R.layout.popup_full_ad;

    public static final int popup_menu = R.layout.popup_menu;

    public static final int popup_youtube = R.layout.popup_youtube;

    public static final int product_item = R.layout.product_item;

    public static final int product_pop_item = R.layout.product_pop_item;

    public static final int row_notics = R.layout.row_notics;

    public static final int select_dialog_item_material = R.layout.select_dialog_item_material;

    public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;

    public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;

    public static final int side_menu_item = R.layout.side_menu_item;

    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;

    /**
     * Layout IDs of this kind are often inflated repeatedly, once per page or list item. Each
     * inflate call produces a new view tree from the same ID, so the value itself carries no
     * per-item state.
     */
    public static final int viewpager_bar_ad_item = R.layout.viewpager_bar_ad_item;

    public static final int viewpager_bar_hide_auto_ad_item = R.layout.viewpager_bar_hide_auto_ad_item;

    public static final int viewpager_circle_ad_item = R.layout.viewpager_circle_ad_item;

    /**
     * This is the last entry. A new layout needs both its XML file and a matching line here before
     * callers can use this class to reach it.
     */
    public static final int viewpager_full_ad_item = R.layout.viewpager_full_ad_item;

}

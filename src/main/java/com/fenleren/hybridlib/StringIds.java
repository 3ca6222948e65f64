/*
 * Mirrors the module's generated R.string entries as public static final int fields, each assigned
 * from the same-named R.string field when the class is initialized. The values are string resource
 * IDs. The text comes from Context.getString or Resources.getString at lookup time and depends on
 * the active configuration, such as locale. The list is maintained by hand and compiles only while
 * every named R.string entry exists.
 */
package com.fenleren.hybridlib;

/** com.fenleren.hybridlib.R의 String ID 선언 클래스 */
public final class StringIds {

    /**
     * Uppercase entries are out of alphabetical position: TAG_HOLDER comes first, and TAG_DATA and
     * TAG_URL come near the end. Find entries by name, not by position.
     */
    public static final int TAG_HOLDER = R.string.TAG_HOLDER;

    /**
     * Passing one of these ints to TextView.setText(int) resolves it to text. Converting the int
     * with String.valueOf or concatenation shows the number instead of the message.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;

    /**
     * Where a string's text contains format specifiers, they are filled only by getString(id,
     * args). Calling getString(id) alone returns the specifiers unchanged.
     */
    public static final int abc_action_bar_home_description_format = R.string.abc_action_bar_home_description_format;

    public static final int abc_action_bar_home_subtitle_description_format = R.string.abc_action_bar_home_subtitle_description_format;

    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;

    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;

    public static final int abc_action_mode_done = R.string.abc_action_mode_done;

    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;

    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;

    public static final int abc_capital_off = R.string.abc_capital_off;

    public static final int abc_capital_on = R.string.abc_capital_on;

    public static final int abc_search_hint = R.string.abc_search_hint;

    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;

    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;

    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;

    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;

    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;

    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;

    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;

    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;

    public static final int ad_onday = R.string.ad_onday;

    public static final int app_cloase = R.string.app_cloase;

    public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;

    public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;

    public static final int btn_exit = R.string.btn_exit;

    public static final int btn_update = R.string.btn_update;

    /**
     * StringIds.cancel is a string ID. ViewIds.cancel_action is a view ID read from R.id, and the
     * two are not interchangeable.
     */
    public static final int cancel = R.string.cancel;

    public static final int character_counter_pattern = R.string.character_counter_pattern;

    public static final int confirm = R.string.confirm;

    /**
     * The err_ entries only identify messages. The same ID can yield different text under
     * different configurations, so comparing message text against a fixed literal is unreliable,
     * while comparing IDs is stable.
     */
    public static final int err_call = R.string.err_call;

    public static final int err_fb_publish = R.string.err_fb_publish;

    public static final int err_free_out = R.string.err_free_out;

    public static final int err_io = R.string.err_io;

    public static final int err_json = R.string.err_json;

    public static final int err_network = R.string.err_network;

    public static final int err_not_pwd = R.string.err_not_pwd;

    public static final int err_sms = R.string.err_sms;

    public static final int err_sns_post = R.string.err_sns_post;

    public static final int err_timeout = R.string.err_timeout;

    public static final int err_unknow = R.string.err_unknow;

    public static final int err_url = R.string.err_url;

    public static final int file_sel = R.string.file_sel;

    public static final int gcm_off = R.string.gcm_off;

    public static final int gcm_on = R.string.gcm_on;

    public static final int info_error = R.string.info_error;

    public static final int info_noti = R.string.info_noti;

    public static final int label_go = R.string.label_go;

    public static final int link = R.string.link;

    public static final int location_share = R.string.location_share;

    public static final int menu = R.string.menu;

    public static final int menu_push = R.string.menu_push;

    public static final int msg_data_inqy = R.string.msg_data_inqy;

    public static final int msg_data_upload = R.string.msg_data_upload;

    public static final int msg_empty = R.string.msg_empty;

    public static final int msg_gcm_big = R.string.msg_gcm_big;

    public static final int msg_location = R.string.msg_location;

    public static final int msg_market_go = R.string.msg_market_go;

    public static final int msg_not_installed = R.string.msg_not_installed;

    /**
     * Field names copy the R.string spelling as it stands. The right-hand name must match the
     * resource name exactly, or this class does not compile.
     */
    public static final int noti_rull = R.string.noti_rull;

    public static final int post_fail = R.string.post_fail;

    public static final int post_success = R.string.post_success;

    public static final int pull_to_refresh_from_bottom_pull_label = R.string.pull_to_refresh_from_bottom_pull_label;

    public static final int pull_to_refresh_from_bottom_refreshing_label = R.string.pull_to_refresh_from_bottom_refreshing_label;

    public static final int pull_to_refresh_from_bottom_release_label = R.string.pull_to_refresh_from_bottom_release_label;

    public static final int pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;

    public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;

    public static final int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;

    public static final int score = R.string.score;

    public static final int send_to = R.string.send_to;

    public static final int setting = R.string.setting;

    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

    public static final int stop = R.string.stop;

    public static final int TAG_DATA = R.string.TAG_DATA;

    public static final int TAG_URL = R.string.TAG_URL;

    /**
     * This is the last entry. A new string resource needs a matching line here before callers can
     * use this class to reach it.
     */
    public static final int version_msg = R.string.version_msg;

}

/*
 * Holds a flat table of int constants, one per named dimension, that other code passes around as
 * ids rather than as sizes. There are no methods and no state beyond these static final fields, so
 * nothing has to be called first; code simply reads a field. Every value shares the upper half
 * 0x7f06 and differs only in the low 16 bits. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it, and a changed value takes effect there only
 * after those classes are recompiled too.
 */
package com.fenleren.hybridlib;

/**
 * Dimension resource ids.
 */
public final class DimensionIds {
  /**
   * Fields are listed in alphabetical order of name, not in order of value, with the four
   * capitalised names placed last. For example, this field holds 0x7f06002e while the next one
   * holds the lower 0x7f06002d. Code that needs the ids sorted or contiguous must sort the values
   * itself rather than rely on declaration order.
   */
  public static final int abc_action_bar_content_inset_material=0x7f06002e;
  public static final int abc_action_bar_default_height_material=0x7f06002d;
  public static final int abc_action_bar_default_padding_end_material=0x7f060030;
  public static final int abc_action_bar_default_padding_start_material=0x7f06002f;
  public static final int abc_action_bar_icon_vertical_padding_material=0x7f060031;
  public static final int abc_action_bar_overflow_padding_end_material=0x7f060036;
  public static final int abc_action_bar_overflow_padding_start_material=0x7f060035;
  public static final int abc_action_bar_progress_bar_size=0x7f06000b;
  public static final int abc_action_bar_stacked_max_height=0x7f06000a;
  public static final int abc_action_bar_stacked_tab_max_width=0x7f060009;
  public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f060033;
  public static final int abc_action_bar_subtitle_top_margin_material=0x7f060032;
  public static final int abc_action_button_min_height_material=0x7f060039;
  public static final int abc_action_button_min_width_material=0x7f060038;
  public static final int abc_action_button_min_width_overflow_material=0x7f060037;
  public static final int abc_alert_dialog_button_bar_height=0x7f060023;
  public static final int abc_button_inset_horizontal_material=0x7f060017;
  public static final int abc_button_inset_vertical_material=0x7f060016;
  public static final int abc_button_padding_horizontal_material=0x7f060019;
  public static final int abc_button_padding_vertical_material=0x7f060018;
  public static final int abc_config_prefDialogWidth=0x7f060008;
  public static final int abc_control_corner_material=0x7f06001c;
  public static final int abc_control_inset_material=0x7f06001a;
  public static final int abc_control_padding_material=0x7f06001b;
  public static final int abc_dialog_fixed_height_major=0x7f060014;
  public static final int abc_dialog_fixed_height_minor=0x7f060015;
  public static final int abc_dialog_fixed_width_major=0x7f060012;
  public static final int abc_dialog_fixed_width_minor=0x7f060013;
  public static final int abc_dialog_list_padding_vertical_material=0x7f060024;
  public static final int abc_dialog_min_width_major=0x7f060026;
  public static final int abc_dialog_min_width_minor=0x7f060027;
  public static final int abc_dialog_padding_material=0x7f060021;
  public static final int abc_dialog_padding_top_material=0x7f060022;
  public static final int abc_disabled_alpha_material_dark=0x7f06004b;
  public static final int abc_disabled_alpha_material_light=0x7f06004a;
  public static final int abc_dropdownitem_icon_width=0x7f060011;
  public static final int abc_dropdownitem_text_padding_left=0x7f06000f;
  public static final int abc_dropdownitem_text_padding_right=0x7f060010;
  public static final int abc_edit_text_inset_bottom_material=0x7f06001f;
  public static final int abc_edit_text_inset_horizontal_material=0x7f06001d;
  public static final int abc_edit_text_inset_top_material=0x7f06001e;
  public static final int abc_floating_window_z=0x7f060049;
  public static final int abc_list_item_padding_horizontal_material=0x7f060034;
  public static final int abc_panel_menu_list_width=0x7f06000c;
  public static final int abc_search_view_preferred_width=0x7f06000e;
  public static final int abc_search_view_text_min_width=0x7f06000d;
  public static final int abc_seekbar_track_background_height_material=0x7f06004c;
  public static final int abc_seekbar_track_progress_height_material=0x7f06004d;
  public static final int abc_select_dialog_padding_start_material=0x7f060025;
  public static final int abc_switch_padding=0x7f060020;
  /**
   * The abc_text_size_display ids run opposite to their suffixes: display_4 holds 0x7f06003a and
   * display_1 holds 0x7f06003d, so a suffix number cannot be mapped to an id by adding an offset.
   */
  public static final int abc_text_size_body_1_material=0x7f060043;
  public static final int abc_text_size_body_2_material=0x7f060042;
  public static final int abc_text_size_button_material=0x7f060045;
  public static final int abc_text_size_caption_material=0x7f060044;
  public static final int abc_text_size_display_1_material=0x7f06003d;
  public static final int abc_text_size_display_2_material=0x7f06003c;
  public static final int abc_text_size_display_3_material=0x7f06003b;
  public static final int abc_text_size_display_4_material=0x7f06003a;
  public static final int abc_text_size_headline_material=0x7f06003e;
  public static final int abc_text_size_large_material=0x7f060046;
  public static final int abc_text_size_medium_material=0x7f060047;
  public static final int abc_text_size_menu_material=0x7f060041;
  public static final int abc_text_size_small_material=0x7f060048;
  public static final int abc_text_size_subhead_material=0x7f060040;
  public static final int abc_text_size_subtitle_material_toolbar=0x7f06002c;
  public static final int abc_text_size_title_material=0x7f06003f;
  public static final int abc_text_size_title_material_toolbar=0x7f06002b;
  public static final int activity_horizontal_margin=0x7f06006e;
  public static final int activity_vertical_margin=0x7f06006f;
  public static final int cardview_compat_inset_shadow=0x7f06006d;
  public static final int cardview_default_elevation=0x7f06006c;
  public static final int cardview_default_radius=0x7f06006b;
  /**
   * The design_ fields take every low half from 0x004e (design_fab_elevation) to 0x006a
   * (design_bottom_sheet_modal_peek_height), 29 values for 29 fields, but in no order that follows
   * their names.
   */
  public static final int design_appbar_elevation=0x7f060068;
  public static final int design_bottom_sheet_modal_elevation=0x7f060069;
  public static final int design_bottom_sheet_modal_peek_height=0x7f06006a;
  public static final int design_fab_border_width=0x7f060053;
  public static final int design_fab_elevation=0x7f06004e;
  public static final int design_fab_image_size=0x7f060050;
  public static final int design_fab_size_mini=0x7f060052;
  public static final int design_fab_size_normal=0x7f060051;
  public static final int design_fab_translation_z_pressed=0x7f06004f;
  public static final int design_navigation_elevation=0x7f060055;
  public static final int design_navigation_icon_padding=0x7f060056;
  public static final int design_navigation_icon_size=0x7f060057;
  public static final int design_navigation_max_width=0x7f060054;
  public static final int design_navigation_padding_bottom=0x7f060059;
  public static final int design_navigation_separator_vertical_padding=0x7f060058;
  public static final int design_snackbar_action_inline_max_width=0x7f060066;
  public static final int design_snackbar_background_corner_radius=0x7f060061;
  public static final int design_snackbar_elevation=0x7f060060;
  public static final int design_snackbar_extra_spacing_horizontal=0x7f060065;
  public static final int design_snackbar_max_width=0x7f06005f;
  public static final int design_snackbar_min_width=0x7f06005e;
  public static final int design_snackbar_padding_horizontal=0x7f060062;
  public static final int design_snackbar_padding_vertical=0x7f060063;
  public static final int design_snackbar_padding_vertical_2lines=0x7f060064;
  public static final int design_snackbar_text_size=0x7f060067;
  public static final int design_tab_max_width=0x7f06005b;
  public static final int design_tab_scrollable_min_width=0x7f06005a;
  public static final int design_tab_text_size=0x7f06005c;
  public static final int design_tab_text_size_2line=0x7f06005d;
  /**
   * This is a different id from abc_disabled_alpha_material_dark (0x7f06004b), despite the similar
   * name. Both are plain ints, so passing one where the other was meant still compiles, and the
   * type system gives no help in telling them apart.
   */
  public static final int disabled_alpha_material_dark=0x7f060004;
  public static final int disabled_alpha_material_light=0x7f060003;
  /**
   * The number in a font_ name is not the stored value: font_10 holds 0x7f06012f, not 10. Each
   * listed field through font_21 (0x7f060139) is one above the field before it. After that,
   * font_25 takes 0x7f06013a, ahead of font_23 (0x7f06013b) and font_24 (0x7f06013c), so a font
   * suffix cannot be turned into an id by arithmetic. Code that picks a size from a number needs
   * an explicit lookup over these constants, such as a switch, since compile-time constants are
   * allowed as case labels.
   */
  public static final int font_10=0x7f06012f;
  public static final int font_12=0x7f060130;
  public static final int font_13=0x7f060131;
  public static final int font_14=0x7f060132;
  public static final int font_15=0x7f060133;
  public static final int font_16=0x7f060134;
  public static final int font_17=0x7f060135;
  public static final int font_18=0x7f060136;
  public static final int font_19=0x7f060137;
  public static final int font_20=0x7f060138;
  public static final int font_21=0x7f060139;
  public static final int font_23=0x7f06013b;
  public static final int font_24=0x7f06013c;
  public static final int font_25=0x7f06013a;
  public static final int font_26=0x7f06013d;
  public static final int font_27=0x7f06013e;
  public static final int font_28=0x7f06013f;
  public static final int font_30=0x7f060140;
  public static final int font_32=0x7f060141;
  public static final int font_38=0x7f060142;
  public static final int font_42=0x7f060143;
  public static final int header_footer_left_right_padding=0x7f060147;
  public static final int header_footer_top_bottom_padding=0x7f060148;
  public static final int header_pull_to_refresh_image_padding=0x7f060149;
  public static final int highlight_alpha_material_colored=0x7f060007;
  public static final int highlight_alpha_material_dark=0x7f060006;
  public static final int highlight_alpha_material_light=0x7f060005;
  /**
   * indicator_right_padding has the lowest id of the three indicator fields (0x7f060144), even
   * though its name sorts last.
   */
  public static final int indicator_corner_radius=0x7f060145;
  public static final int indicator_internal_padding=0x7f060146;
  public static final int indicator_right_padding=0x7f060144;
  /**
   * This field holds 0x7f060000, a low half of zero. Zero is therefore a real entry in this table,
   * so 0x7f060000 cannot serve as a marker meaning "no dimension".
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f060000;
  public static final int item_touch_helper_swipe_escape_max_velocity=0x7f060002;
  public static final int item_touch_helper_swipe_escape_velocity=0x7f060001;
  /**
   * For suffixes 1 to 152, the id equals 0x7f060077 plus the suffix. For example, length_50 is
   * 0x77 + 50 = 0xa9, giving 0x7f0600a9, and length_152 is 0x77 + 152 = 0x10f, giving 0x7f06010f.
   * Declaration order here compares names as text, so length_10 and length_100 come before
   * length_11. Walking the fields in listed order does not visit lengths in numeric order.
   */
  public static final int length_1=0x7f060078;
  public static final int length_10=0x7f060081;
  public static final int length_100=0x7f0600db;
  public static final int length_101=0x7f0600dc;
  public static final int length_102=0x7f0600dd;
  public static final int length_103=0x7f0600de;
  public static final int length_104=0x7f0600df;
  public static final int length_105=0x7f0600e0;
  public static final int length_106=0x7f0600e1;
  public static final int length_107=0x7f0600e2;
  public static final int length_108=0x7f0600e3;
  public static final int length_109=0x7f0600e4;
  public static final int length_11=0x7f060082;
  public static final int length_110=0x7f0600e5;
  public static final int length_111=0x7f0600e6;
  public static final int length_112=0x7f0600e7;
  public static final int length_113=0x7f0600e8;
  public static final int length_114=0x7f0600e9;
  public static final int length_115=0x7f0600ea;
  public static final int length_116=0x7f0600eb;
  public static final int length_117=0x7f0600ec;
  public static final int length_118=0x7f0600ed;
  public static final int length_119=0x7f0600ee;
  public static final int length_12=0x7f060083;
  public static final int length_120=0x7f0600ef;
  public static final int length_121=0x7f0600f0;
  public static final int length_122=0x7f0600f1;
  public static final int length_123=0x7f0600f2;
  public static final int length_124=0x7f0600f3;
  public static final int length_125=0x7f0600f4;
  public static final int length_126=0x7f0600f5;
  public static final int length_127=0x7f0600f6;
  public static final int length_128=0x7f0600f7;
  public static final int length_129=0x7f0600f8;
  public static final int length_13=0x7f060084;
  public static final int length_130=0x7f0600f9;
  public static final int length_131=0x7f0600fa;
  public static final int length_132=0x7f0600fb;
  public static final int length_133=0x7f0600fc;
  public static final int length_134=0x7f0600fd;
  public static final int length_135=0x7f0600fe;
  public static final int length_136=0x7f0600ff;
  public static final int length_137=0x7f060100;
  public static final int length_138=0x7f060101;
  public static final int length_139=0x7f060102;
  public static final int length_14=0x7f060085;
  public static final int length_140=0x7f060103;
  public static final int length_141=0x7f060104;
  public static final int length_142=0x7f060105;
  public static final int length_143=0x7f060106;
  public static final int length_144=0x7f060107;
  public static final int length_145=0x7f060108;
  public static final int length_146=0x7f060109;
  public static final int length_147=0x7f06010a;
  public static final int length_148=0x7f06010b;
  public static final int length_149=0x7f06010c;
  public static final int length_15=0x7f060086;
  public static final int length_150=0x7f06010d;
  public static final int length_151=0x7f06010e;
  public static final int length_152=0x7f06010f;
  /**
   * From here the suffixes become sparse, and the formula that held up to 152 stops working.
   * length_157 would be 0x7f060114 under it, but it actually holds 0x7f060110, one above
   * length_152. Each later suffix, in numeric order through length_658 (0x7f06012e), takes the
   * next id. A suffix with no field, such as 153, fails at compile time when referenced.
   */
  public static final int length_157=0x7f060110;
  public static final int length_16=0x7f060087;
  public static final int length_160=0x7f060111;
  public static final int length_162=0x7f060112;
  public static final int length_167=0x7f060113;
  public static final int length_17=0x7f060088;
  public static final int length_170=0x7f060114;
  public static final int length_171=0x7f060115;
  public static final int length_174=0x7f060116;
  public static final int length_18=0x7f060089;
  public static final int length_180=0x7f060117;
  public static final int length_19=0x7f06008a;
  public static final int length_196=0x7f060118;
  public static final int length_199=0x7f060119;
  /**
   * This entry is listed after length_199 because names sort as text, yet its id 0x7f060079 is
   * just one above length_1 (0x7f060078), as the formula for small suffixes gives.
   */
  public static final int length_2=0x7f060079;
  public static final int length_20=0x7f06008b;
  public static final int length_206=0x7f06011a;
  public static final int length_208=0x7f06011b;
  public static final int length_209=0x7f06011c;
  public static final int length_21=0x7f06008c;
  public static final int length_22=0x7f06008d;
  public static final int length_224=0x7f06011d;
  public static final int length_225=0x7f06011e;
  public static final int length_228=0x7f06011f;
  public static final int length_23=0x7f06008e;
  public static final int length_24=0x7f06008f;
  public static final int length_240=0x7f060120;
  public static final int length_25=0x7f060090;
  public static final int length_26=0x7f060091;
  public static final int length_27=0x7f060092;
  public static final int length_272=0x7f060121;
  public static final int length_28=0x7f060093;
  public static final int length_29=0x7f060094;
  public static final int length_3=0x7f06007a;
  public static final int length_30=0x7f060095;
  public static final int length_31=0x7f060096;
  public static final int length_32=0x7f060097;
  public static final int length_329=0x7f060122;
  public static final int length_33=0x7f060098;
  public static final int length_332=0x7f060123;
  public static final int length_338=0x7f060124;
  public static final int length_34=0x7f060099;
  public static final int length_344=0x7f060125;
  public static final int length_35=0x7f06009a;
  public static final int length_36=0x7f06009b;
  public static final int length_360=0x7f060126;
  public static final int length_37=0x7f06009c;
  public static final int length_38=0x7f06009d;
  public static final int length_389=0x7f060127;
  public static final int length_39=0x7f06009e;
  public static final int length_4=0x7f06007b;
  public static final int length_40=0x7f06009f;
  public static final int length_41=0x7f0600a0;
  public static final int length_42=0x7f0600a1;
  public static final int length_43=0x7f0600a2;
  public static final int length_44=0x7f0600a3;
  public static final int length_444=0x7f060128;
  public static final int length_45=0x7f0600a4;
  public static final int length_450=0x7f060129;
  public static final int length_46=0x7f0600a5;
  public static final int length_47=0x7f0600a6;
  public static final int length_48=0x7f0600a7;
  public static final int length_489=0x7f06012a;
  public static final int length_49=0x7f0600a8;
  public static final int length_5=0x7f06007c;
  public static final int length_50=0x7f0600a9;
  public static final int length_500=0x7f06012b;
  public static final int length_51=0x7f0600aa;
  public static final int length_52=0x7f0600ab;
  public static final int length_53=0x7f0600ac;
  public static final int length_54=0x7f0600ad;
  public static final int length_55=0x7f0600ae;
  public static final int length_56=0x7f0600af;
  public static final int length_565=0x7f06012c;
  public static final int length_57=0x7f0600b0;
  public static final int length_58=0x7f0600b1;
  public static final int length_59=0x7f0600b2;
  public static final int length_6=0x7f06007d;
  public static final int length_60=0x7f0600b3;
  public static final int length_600=0x7f06012d;
  public static final int length_61=0x7f0600b4;
  public static final int length_62=0x7f0600b5;
  public static final int length_63=0x7f0600b6;
  public static final int length_64=0x7f0600b7;
  public static final int length_65=0x7f0600b8;
  public static final int length_658=0x7f06012e;
  public static final int length_66=0x7f0600b9;
  public static final int length_67=0x7f0600ba;
  public static final int length_68=0x7f0600bb;
  public static final int length_69=0x7f0600bc;
  public static final int length_7=0x7f06007e;
  public static final int length_70=0x7f0600bd;
  public static final int length_71=0x7f0600be;
  public static final int length_72=0x7f0600bf;
  public static final int length_73=0x7f0600c0;
  public static final int length_74=0x7f0600c1;
  public static final int length_75=0x7f0600c2;
  public static final int length_76=0x7f0600c3;
  public static final int length_77=0x7f0600c4;
  public static final int length_78=0x7f0600c5;
  public static final int length_79=0x7f0600c6;
  public static final int length_8=0x7f06007f;
  public static final int length_80=0x7f0600c7;
  public static final int length_81=0x7f0600c8;
  public static final int length_82=0x7f0600c9;
  public static final int length_83=0x7f0600ca;
  public static final int length_84=0x7f0600cb;
  public static final int length_85=0x7f0600cc;
  public static final int length_86=0x7f0600cd;
  public static final int length_87=0x7f0600ce;
  public static final int length_88=0x7f0600cf;
  public static final int length_89=0x7f0600d0;
  public static final int length_9=0x7f060080;
  public static final int length_90=0x7f0600d1;
  public static final int length_91=0x7f0600d2;
  public static final int length_92=0x7f0600d3;
  public static final int length_93=0x7f0600d4;
  public static final int length_94=0x7f0600d5;
  public static final int length_95=0x7f0600d6;
  public static final int length_96=0x7f0600d7;
  public static final int length_97=0x7f0600d8;
  public static final int length_98=0x7f0600d9;
  public static final int length_99=0x7f0600da;
  /**
   * Here the height id (0x7f060029) is one above the width id (0x7f060028). That is the opposite
   * of the name order, so neither id should be derived from the other by assuming which comes
   * first.
   */
  public static final int notification_large_icon_height=0x7f060029;
  public static final int notification_large_icon_width=0x7f060028;
  public static final int notification_subtext_size=0x7f06002a;
  /**
   * padding_checkbox (0x7f060074) sits in value right after the capitalised Arc and Menu fields
   * declared at the bottom of the class, and right before the pop_ fields.
   */
  public static final int padding_checkbox=0x7f060074;
  /**
   * The three pop_ fields take 0x7f060075 to 0x7f060077, in the order marginLeft, marginbottom,
   * then margintop, which ends just below length_1. Their names mix case, and Java field names are
   * case-sensitive, so references must match exactly, for example pop_icon_marginLeft rather than
   * pop_icon_marginleft.
   */
  public static final int pop_bar_margintop=0x7f060077;
  public static final int pop_icon_marginLeft=0x7f060075;
  public static final int pop_icon_marginbottom=0x7f060076;
  /**
   * These four break the alphabetical listing and spacing style of the fields above. Their values
   * fit between activity_vertical_margin (0x7f06006f) and padding_checkbox (0x7f060074), with the
   * width id before the height id in each pair: ArcViewWidth is 0x7f060070, ArcViewHeight
   * 0x7f060071, MenuViewWidth 0x7f060072 and MenuViewHeight 0x7f060073. Moving them elsewhere in
   * the class changes nothing at run time, because the position of a declaration has no effect on
   * a constant's value.
   */
  public static final int ArcViewHeight = 0x7f060071;
  public static final int ArcViewWidth = 0x7f060070;
  /**
   * Unlike the Arc pair above, Menu appears in the name only. Nothing in this class links these
   * ids to any view; they are ints like every other field, and the dimension each one names is
   * stored outside this table.
   */
  public static final int MenuViewHeight = 0x7f060073;
  public static final int MenuViewWidth = 0x7f060072;
}

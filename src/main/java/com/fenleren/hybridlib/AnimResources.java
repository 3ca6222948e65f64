/*
 * Holds animation resource ids as int constants that other code passes to Android's resource APIs
 * by name. The class is final and has only static fields, so callers use the values without
 * creating an instance.
 */
package com.fenleren.hybridlib;

/**
 * Integer ids for animation resources, one constant per name. Each value is distinct within this
 * class.
 */
public final class AnimResources {
	/**
	 * Values run in declaration order, each one greater than the one before, from abc_fade_in to
	 * slide_out_to_top. A new constant needs a value that none of these already uses, since code
	 * comparing ids could not tell two equal ones apart.
	 */
	public static final int abc_fade_in = 0x7f040000;

	public static final int abc_fade_out = 0x7f040001;

	public static final int abc_grow_fade_in_from_bottom = 0x7f040002;

	public static final int abc_popup_enter = 0x7f040003;

	public static final int abc_popup_exit = 0x7f040004;

	public static final int abc_shrink_fade_out_from_bottom = 0x7f040005;

	public static final int abc_slide_in_bottom = 0x7f040006;

	public static final int abc_slide_in_top = 0x7f040007;

	public static final int abc_slide_out_bottom = 0x7f040008;

	public static final int abc_slide_out_top = 0x7f040009;

	public static final int advert_down = 0x7f04000a;

	public static final int advert_up = 0x7f04000b;

	public static final int design_bottom_sheet_slide_in = 0x7f04000c;

	public static final int design_bottom_sheet_slide_out = 0x7f04000d;

	public static final int design_fab_in = 0x7f04000e;

	public static final int design_fab_out = 0x7f04000f;

	public static final int design_snackbar_in = 0x7f040010;

	public static final int design_snackbar_out = 0x7f040011;

	public static final int dialog = 0x7f040012;

	public static final int push_in = 0x7f040013;

	public static final int push_out = 0x7f040014;

	public static final int rotate_left = 0x7f040015;

	public static final int rotate_right = 0x7f040016;

	public static final int sat_main_rotate_left = 0x7f040017;

	public static final int sat_main_rotate_right = 0x7f040018;

	public static final int slide_in_from_bottom = 0x7f040019;

	public static final int slide_in_from_top = 0x7f04001a;

	public static final int slide_out_to_bottom = 0x7f04001b;

	public static final int slide_out_to_top = 0x7f04001c;
}

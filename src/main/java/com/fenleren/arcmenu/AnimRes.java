/*
 * Integer constants, one for each named rotation animation, kept in a final class.
 */
package com.fenleren.arcmenu;

public final class AnimRes {

	public static final int rotate_left = 2130968597;

	public static final int rotate_right = 2130968598;
	
	public static final int sat_main_rotate_left = 2130968599;

	public static final int sat_main_rotate_right= 2130968600;
	

}

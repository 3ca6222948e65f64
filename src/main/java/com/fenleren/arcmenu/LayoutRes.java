/*
 * Layout ids for LayoutInflater: arc_menu fills ArcFrameLayout, and menu_item is inflated once for
 * each menu image.
 */
package com.fenleren.arcmenu;

public final class LayoutRes {

	public static final int activity_arcmain = 2130903065;

	public static final int arc_menu = 2130903074;
	public static final int circle_menu = 2130903075;
	public static final int menu_item = 2130903096;
	
	public static final int noti = 2130903098;

}

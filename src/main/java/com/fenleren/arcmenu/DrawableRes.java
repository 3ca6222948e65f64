/*
 * Integer drawable resource ids; ArcView uses icon_back as its default sector background and loads
 * it through getResources().getDrawable when it first draws the sector.
 */
package com.fenleren.arcmenu;

public final class DrawableRes {

	public static final int arc_ring1 = 2130837579;
	public static final int arc_ring2 = 2130837580;
	public static final int arc_ring3 = 2130837581;
	public static final int arc_ring4 = 2130837582;
	public static final int arc_ring5 = 2130837583;
	public static final int arc_ring6 = 2130837584;
	public static final int btn_add = 2130837601;

	public static final int ic_launcher = 2130837655;
	public static final int icon_back = 2130837660;
	public static final int step_select = 2130837715;

}

/*
 * View id constants; ArcFrameLayout passes arcMenu, arcMenuItem and arcView to findViewById to
 * find the toggle container, the item container and the sector view inside its inflated layout.
 */
package com.fenleren.arcmenu;

public final class IdRes {
	public static final int arcFrameLayout = 2131165289;

	public static final int arcMenu = 2131165329;
	public static final int arcMenuItem = 2131165328;
	public static final int arcView = 2131165327;
	public static final int menuDownUp = 2131165330;
	public static final int menuLeftRight = 2131165331;
	public static final int menuRightLeft = 2131165332;
	
	public static final int button1 = 2131165366;
	public static final int sat_item = 2131165362;
	public static final int textView1 = 2131165365;

}

/*
 * Gathers selected drawable ids of this library's R class as constants, so other code can refer to
 * them through one class.
 */
package com.fenleren.hybridlib;

/** com.fenleren.hybridlib.R의 Drawable ID 선언 클래스 */
public final class DrawableRes {

    /**
     * Each constant copies the R.drawable field of the same name, for setBackgroundResource,
     * setSmallIcon and the like. A drawable removed or renamed in the resources makes this class
     * fail to compile.
     */
    public static final int btn_dialog_left = R.drawable.btn_dialog_left;
    public static final int btn_dialog_right = R.drawable.btn_dialog_right;

    /**
     * The icons follow the same copy rule as the dialog button backgrounds above them.
     */
    public static final int ic_cancel_black_24dp = R.drawable.ic_cancel_black_24dp;

    public static final int ic_check_circle_black_24dp = R.drawable.ic_check_circle_black_24dp;

    public static final int ic_launcher = R.drawable.ic_launcher;
}

/*
 * Gathers the library's R.style ids used in code as constants of one final class, the same way
 * DrawableRes does for drawables.
 */
package com.fenleren.hybridlib;

/** com.fenleren.hybridlib.R의 Style ID 선언 클래스 */
public final class StyleRes {

    /**
     * Each constant copies the R.style field of the same name: a dialog theme or a window
     * animation style. A style removed or renamed in the resources makes this class fail to
     * compile.
     */
    public static final int popwin_anim_style = R.style.popwin_anim_style;

    public static final int progressDailog = R.style.progressDailog;
}

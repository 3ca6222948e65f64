/*
 * Routes every log call, whatever its level, to FileUtils.StringToFileLog, which appends the
 * message to a shared log file. Nothing is written until setFileW(true) turns the static flag on.
 * Tag and Throwable arguments are never written, only msg.
 */
package com.fenleren.hybridlib.util;

public class AppLog {

    /**
     * Shared by every method and false at start, so file logging is off by default.
     */
    private static boolean enabled = false;

    public static void setFileW(boolean enabled) {
        AppLog.enabled = enabled;
    }

    public static void e(String msg) {
        if (enabled) {

            // Each enabled call opens the file, appends one line with a millisecond timestamp
            // added by FileUtils, and closes it again.
            FileUtils.StringToFileLog(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);
        }
    }

    public static void d(String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);

        }
    }

    public static void i(String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);
        }
    }

    public static void w(String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);
        }
    }

    public static void v(String msg) {
        if (enabled) {

            FileUtils.StringToFileLog(msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            FileUtils.StringToFileLog(msg);
        }
    }
}

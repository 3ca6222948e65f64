/*
 * Static string helpers with no shared state. isEmpty is the common empty test used by the other
 * methods. getJavaLoad turns a function name and an argument into a javascript: URL through
 * toScriptArgument. getRealPathFromURI resolves a picked Uri through the content resolver.
 * getDayByAD, getDay and getTime format dates through a strict private parse. Each call builds its
 * own SimpleDateFormat.
 */
package com.fenleren.hybridlib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers: empty checks, javascript: URLs for the web view, picked file paths and dates.
 */
public class StringUtils {

    /** Pattern of getDayByAD, the daily key of SPKEY_ADVERT and AdInfo's today. */
    private static final String DAY_KEY_PATTERN = "yyyyMMdd";

    /** Pattern of NoticeItem's day. */
    private static final String DAY_PATTERN = "yyyy.MM.dd";

    private static final String JAVASCRIPT_SCHEME = "javascript:";

    /**
     * True for null, blank text and the text "null", which JsonUtils.getString returns for a JSON
     * null and String.valueOf returns for a null object.
     */
    public static boolean isEmpty(String str) {
        // Trace: "  " and "null" count as empty. " null " does not, because only the untrimmed
        // text is compared with "null".
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * A javascript: URL that calls fn with arg. JSON object or array text goes in as it is, so the
     * page gets an object; any other text (also "true", "false" or a number) goes in as a quoted,
     * escaped string. A null arg becomes an empty string.
     */
    public static String getJavaLoad(String fn, String arg) {
        // Trace: ("cb", "{\"a\":1}") gives javascript:cb({"a":1}). ("cb", "hi") gives
        // javascript:cb("hi").
        return getJavaLoad(fn + "(" + toScriptArgument(arg) + ")");
    }

    /**
     * The script as a javascript: URL; a script that already starts with the scheme is returned
     * unchanged.
     */
    public static String getJavaLoad(String script) {
        if (script == null) {
            script = "";
        }
        // The check keeps the prefix from being added twice to a script that already has it.
        if (script.startsWith(JAVASCRIPT_SCHEME)) {
            return script;
        }
        return JAVASCRIPT_SCHEME + script;
    }

    /**
     * File path of a picked Uri: the path of a file: Uri, the MediaStore DATA column of a
     * content: Uri, null when neither gives one.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is read as a plain file path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Only content: Uris are queried, and any other scheme, such as http, gives null.
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }

        String path = null;
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.MediaColumns.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex is -1 when the provider left the DATA column out, and the path
                // then stays null.
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Provider errors that are RuntimeExceptions, such as a SecurityException, are logged
            // and end in a null path.
            AppLog.e("getRealPathFromURI : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Today's date as yyyyMMdd (Gregorian, ASCII digits): the daily key stored in SPKEY_ADVERT
     * and sent as AdInfo's today.
     */
    public static String getDayByAD() {
        // Locale.US keeps the digits and calendar the same under any device locale, so stored and
        // compared keys match.
        return new SimpleDateFormat(DAY_KEY_PATTERN, Locale.US).format(new Date());
    }

    /**
     * The day of a date written in pattern, as yyyy.MM.dd. Text that does not match the pattern is
     * returned unchanged, null as "".
     */
    public static String getDay(String date, String pattern) {
        Date parsed = parse(date, pattern);
        if (parsed == null) {
            return date == null ? "" : date;
        }
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(parsed);
    }

    /**
     * The full time stamp of a date written in pattern, written again in the same pattern, since
     * NoticeAdapter parses NoticeItem's time with yyyy-MM-dd HH:mm:ss.SSS. Text that does not match
     * the pattern is returned unchanged (the adapter then shows it as it is), null as "".
     */
    public static String getTime(String date, String pattern) {
        Date parsed = parse(date, pattern);
        if (parsed == null) {
            return date == null ? "" : date;
        }
        // Parsing and formatting with the same pattern gives the text back in the pattern's
        // canonical form, for example with zero padding restored.
        return new SimpleDateFormat(pattern, Locale.US).format(parsed);
    }

    private static Date parse(String date, String pattern) {
        if (isEmpty(date) || isEmpty(pattern)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over into the next year.
            format.setLenient(false);
            // parse reads from the start and ignores any text after the match.
            return format.parse(date.trim());
        } catch (ParseException | IllegalArgumentException e) {
            AppLog.e("parse date : " + e.getMessage());
            return null;
        }
    }

    /**
     * JSON object or array text as it is, anything else as a JS string literal. '%' is written as
     * a JS escape, because the web view percent-decodes a javascript: URL before running it.
     */
    private static String toScriptArgument(String arg) {
        String literal = null;
        if (arg != null) {
            String trimmed = arg.trim();
            try {
                // Text that starts like JSON but fails to parse drops to the quoted string form
                // below.
                if (trimmed.startsWith("{")) {
                    new JSONObject(trimmed);
                    literal = trimmed;
                } else if (trimmed.startsWith("[")) {
                    new JSONArray(trimmed);
                    literal = trimmed;
                }
            } catch (JSONException e) {
                literal = null;
            }
        }
        if (literal == null) {
            // quote adds the surrounding quotes and escapes quotes, backslashes and control
            // characters. Example: a"b becomes "a\"b".
            literal = JSONObject.quote(arg == null ? "" : arg);
        }
        return literal.replace("%", "\\u0025");
    }
}

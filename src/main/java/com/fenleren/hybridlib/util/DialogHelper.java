/*
 * Builds and shows modal alert dialogs. The many alert overloads fill in defaults and funnel into
 * the 13-argument alert, which configures a CustomAlertDialog. alertWhite does the same for an
 * AlertMessageDialog and adds a link click listener. Button labels are string resource ids, and an
 * id below zero (the overloads pass -1) leaves that button out. StringIds.confirm, cancel and stop
 * are the default labels, a null or empty title becomes StringIds.info_noti, and with an Activity
 * context the dialog is shown through runOnUiThread.
 */
package com.fenleren.hybridlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;

import com.fenleren.hybridlib.StringIds;
import com.fenleren.hybridlib.views.AlertMessageDialog;
import com.fenleren.hybridlib.views.CustomAlertDialog;

public class DialogHelper {

    /**
     * Converts dp to pixels with the display density and truncates. For example, 16dp at density
     * 2.0 gives 32, and 15dp at density 1.5 gives 22.5, returned as 22.
     */
    public static int PixelFromDP(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int h = 0;

        // Extra-large screens always get 0; other screens use the platform's status_bar_height
        // dimension.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is not found, and the height then stays 0.
            if (resourceId > 0) {
                h = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return h;
    }

    public static void alert(Context context, int message) {

        // Resolves the message resource and shows it through the String overload, so it gets the
        // default title and a single confirm button.
        alert(context, context.getString(message));

    }

    public static void alert(Context context, int message, DialogInterface.OnClickListener listener) {
        // One confirm button only; -1 as the negative id leaves out the cancel button.
        alert(context, StringIds.confirm, -1, context.getString(message), listener, null);
    }

    public static void alert(Context context, int message,
                             DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener negListener) {

        // Confirm and cancel buttons, each with its own listener.
        alert(context, StringIds.confirm, StringIds.cancel, context.getString(message), posListener,
                negListener);

    }

    public static void alert(Context context, int message,
                             DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener neuListener,
                             DialogInterface.OnClickListener negListener) {
        // Three buttons (confirm, stop and cancel), with a null title that later becomes the
        // default title.
        alert(context, null, StringIds.confirm, StringIds.stop, StringIds.cancel, context.getString(message),
                posListener, neuListener, negListener);
    }

    public static void alert(Context context, String message, DialogInterface.OnClickListener listener) {

        alert(context, StringIds.confirm, -1, message, listener, null);
    }

    public static void alert(Context context, String message,
                             DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener negListener) {

        alert(context, StringIds.confirm, StringIds.cancel, message, posListener,
                negListener);
    }

    public static void alert(Context context, String message,
                             DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener neuListener,
                             DialogInterface.OnClickListener negListener) {
        alert(context, null, StringIds.confirm, StringIds.stop, StringIds.cancel, message,
                posListener, neuListener, negListener);
    }

    public static void alert(Context context, int positive, int negative,
                             String message, DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener negListener) {
        // -1 leaves out the neutral button, and the null title later becomes info_noti.
        alert(context, null, positive, -1, negative, message, posListener, null,
                negListener);

    }

    public static void alert(Context context, int message, String title) {
        alert(context, message, -1, title, null, null);
    }


    public static void alert(Context context, int message, String title, DialogInterface.OnClickListener listener) {
        alert(context, message, -1, title, listener, null);
    }

    public static void alert(Context context, String title, View v, int positive, int negative,
                             DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener negListener) {
        // No message, link or image is passed, because the view v takes their place.
        alert(context, title, v, positive, -1, negative, null, null, null, posListener, null, negListener);
    }


    public static void alert(Context context, String title, View v, DialogInterface.OnClickListener listener) {
        // Only the confirm button is shown; the neutral and negative ids are both -1.
        alert(context, title, v, StringIds.confirm, -1, -1, null, null, null, listener, null, null);
    }

    public static void alert(Context context, String title, View v,
                             DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener negListener) {
        // Confirm and cancel around a custom view, with no neutral button.
        alert(context, title, v, StringIds.confirm, -1, StringIds.cancel, null, null, null, posListener, null, negListener);
    }


    public static void alert(Context context, String title, String message) {

        // The null listener travels down to the confirm button, so clicking it runs no callback
        // from here.
        alert(context, title, message, null);

    }


    public static void alert(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // A single confirm button, with -1 as the negative id.
        alert(context, title, StringIds.confirm, -1, message, listener, null);

    }

    public static void alert(Context context, String title, String message, DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener negListener) {
        alert(context, title, StringIds.confirm, StringIds.cancel, message, posListener, negListener);

    }

    public static void alert(Context context, String title, String message, String link, String imgUrl, DialogInterface.OnClickListener listener) {
        // A link and image URL are applied only when non-empty, and only because no custom view is
        // passed.
        alert(context, title, StringIds.confirm, -1, message, link, imgUrl, listener, null);
    }

    public static void alert(Context context, String title, String message, String link, String imgUrl, DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        // Also passes a dismiss listener, which the 13-argument alert sets only when non-null. The
        // view slot is null, so message, link and image are used.
        alert(context, title, null, StringIds.confirm, -1, -1, message, link, imgUrl, listener, null, null, dismissListener);
    }

    public static void alert(Context context, String title, int positive, int negative, String message, DialogInterface.OnClickListener posListener,
                             DialogInterface.OnClickListener negListener) {
        alert(context, title, positive, -1, negative, message, posListener, null, negListener);
    }

    public static void alert(Context context, String title, int positive, int negative, String message, String link, String imgUrl,
                             DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
        // The link-and-image variant without a neutral button.
        alert(context, title, positive, -1, negative, message, link, imgUrl, posListener, null, negListener);
    }

    public static void alert(Context context, String title, int positive, int neutral, int negative,
                             String message, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener neuListener, DialogInterface.OnClickListener negListener) {
        // Null view, link and image, so only the message text is shown.
        alert(context, title, null, positive, neutral, negative, message, null, null, posListener, neuListener, negListener);

    }

    public static void alert(Context context, String title, int positive, int neutral, int negative,
                             String message, String link, String imgUrl, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener neuListener, DialogInterface.OnClickListener negListener) {
        alert(context, title, null, positive, neutral, negative, message, link, imgUrl, posListener, neuListener, negListener);

    }

    public static void alert(Context context, String message) {

        // A null title and a null listener give the default title and one confirm button.
        alert(context, null, message, null);
    }


    public static void alert(final Context context, String title, View v, int positive, int neutral, int negative,
                             String message, String link, String imgUrl, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener neuListener, DialogInterface.OnClickListener negListener) {
        // A null dismiss listener means none is set on the dialog.
        alert(context, title, v, positive, neutral, negative, message, link, imgUrl, posListener, neuListener, negListener, null);
    }

    public static void alert(final Context context, String title, View v, int positive, int neutral, int negative,
                             String message, String link, String imgUrl, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener neuListener, DialogInterface.OnClickListener negListener, DialogInterface.OnDismissListener dismissListener) {

        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        // Each button is added only for a non-negative id, so the -1 passed by the overloads never
        // adds one.
        if (positive >= 0) dialog.setPositiveButton(positive, posListener);
        if (neutral >= 0) dialog.setNeutralButton(neutral, neuListener);
        if (negative >= 0) dialog.setNegativeButton(negative, negListener);
        // Null or empty titles fall back to the info_noti string resource.
        title = StringUtils.isEmpty(title) ? context.getResources().getString(StringIds.info_noti)
                : title;
        dialog.setTitle(title);
        // A custom view replaces the message, link and image; they are ignored when v is set.
        if (v != null) {
            dialog.setView(v);
        } else {
            dialog.setMessage(message);
            if (!StringUtils.isEmpty(link)) {
                dialog.setLink(link);
            }
            if (!StringUtils.isEmpty(imgUrl)) {
                dialog.setImgUrl(imgUrl);
            }
        }
        // The dialog is marked non-cancelable.
        dialog.setCancelable(false);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        // An Activity context posts the show through runOnUiThread, which runs it at once on the
        // UI thread or queues it from any other thread. Other contexts call show directly on the
        // current thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ShowDialogTask(dialog));
        } else {
            dialog.show();
        }
    }

    /**
     * Follows the same steps as the 13-argument alert, but on an AlertMessageDialog, and also
     * takes a listener for clicks on the link.
     */
    public static void alertWhite(final Context context, String title, View v, int positive, int neutral, int negative,
                                  String message, String link, String imgUrl, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener neuListener, DialogInterface.OnClickListener negListener, DialogInterface.OnDismissListener dismissListener, View.OnClickListener linkListener) {

        final AlertMessageDialog dialog = new AlertMessageDialog(context);
        if (positive >= 0) dialog.setPositiveButton(positive, posListener);
        if (neutral >= 0) dialog.setNeutralButton(neutral, neuListener);
        if (negative >= 0) dialog.setNegativeButton(negative, negListener);
        title = StringUtils.isEmpty(title) ? context.getResources().getString(StringIds.info_noti)
                : title;
        dialog.setTitle(title);
        if (v != null) {
            dialog.setView(v);
        } else {
            dialog.setMessage(message);
            if (!StringUtils.isEmpty(link)) {
                dialog.setLink(link);
            }
            if (!StringUtils.isEmpty(imgUrl)) {
                dialog.setImgUrl(imgUrl);
            }
        }
        dialog.setCancelable(false);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        // The link listener is set only when one is given.
        if (linkListener != null) {
            dialog.setOnClickListenerLink(linkListener);
        }

        // Posted through ShowWhiteDialogTask for the same UI-thread reason as in alert.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ShowWhiteDialogTask(dialog));
        } else {
            dialog.show();
        }
    }
}

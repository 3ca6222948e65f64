/*
 * Non-cancelable progress dialog that shows a frame animation, taken from the image's background,
 * plus an optional message. The layout is inflated in the constructor, so setMsg works before
 * show. The animation is stopped and started again on every window focus change, in either
 * direction, and it is stopped on dismiss.
 */
package com.fenleren.hybridlib.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleren.hybridlib.LayoutIds;
import com.fenleren.hybridlib.StyleRes;
import com.fenleren.hybridlib.ViewIds;

public class ProgressDialog extends Dialog {

    private AnimationDrawable frameAnimation = null;
    private TextView messageView = null;

    public ProgressDialog(Context context) {
        super(context, StyleRes.progressDailog);

        // Back presses and outside touches cannot close it; only dismiss does.
        setCancelable(false);
        setContentView(LayoutIds.dialog_progress);
        // The cast requires the layout's image background to be an AnimationDrawable; any other
        // drawable makes construction throw ClassCastException.
        frameAnimation = (AnimationDrawable) ((ImageView) findViewById(ViewIds.ivImg)).getBackground();
        messageView = (TextView) findViewById(ViewIds.tvMsg);
    }

    @Override
    public void dismiss() {
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }

        // The superclass is called only while the dialog is showing, and any exception it throws
        // is ignored, so repeated calls do nothing.
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {}
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Stopping before starting means a running animation is started again, not left as it was.
        if (frameAnimation != null) {
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
            }
            frameAnimation.start();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    public void setMsg(int resId) {
        messageView.setText(resId);

        // Setting a message makes the text view visible if the layout had it gone; nothing here
        // hides it again.
        if (messageView.getVisibility() == View.GONE) {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setMsg(String message) {
        messageView.setText(message);

        if (messageView.getVisibility() == View.GONE) {
            messageView.setVisibility(View.VISIBLE);
        }
    }
}

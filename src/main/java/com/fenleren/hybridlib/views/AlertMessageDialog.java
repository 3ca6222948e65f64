/*
 * Builds a dimmed, translucent alert dialog from a title, a message, an optional image with a
 * link, an optional custom view and up to three buttons. The setters only store values in fields,
 * and onCreate applies them to the layout when the dialog is first shown. Setters must therefore
 * be called before the first show; later calls change the fields but not the views already built.
 * Each button click dismisses the dialog and then calls the DialogInterface listener stored in
 * that button's tag, passing the button's view id as the which argument. The image and link areas
 * use separate listener classes that read the shared link and linkClickListener fields.
 */
package com.fenleren.hybridlib.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleren.hybridlib.DrawableRes;
import com.fenleren.hybridlib.LayoutIds;
import com.fenleren.hybridlib.ViewIds;
import com.fenleren.hybridlib.util.ImageLoader;
import com.fenleren.hybridlib.util.StringUtils;

public class AlertMessageDialog extends Dialog implements android.view.View.OnClickListener {

    private Button negativeButton = null;
    private Button neutralButton = null;
    private Button positiveButton = null;
    private Context context = null;
    private ImageView imageView = null;
    private TextView messageView = null;
    private TextView titleView = null;
    private View customView = null;
    private View divider1 = null;
    private View divider2 = null;
    private ViewGroup imgArea = null;
    private ViewGroup linkArea = null;
    private ViewGroup middleArea = null;
    private ViewGroup msgArea = null;
    private ViewGroup topArea = null;
    /**
     * A text resource below zero hides its button, and any value of zero or more is passed to
     * getString. The default of -1 therefore leaves all three buttons off until a setter gives
     * them a resource.
     */
    private int negativeTextRes = -1;
    private int neutralTextRes = -1;
    private int positiveTextRes = -1;
    private DialogInterface.OnClickListener negativeListener = null;
    private DialogInterface.OnClickListener neutralListener = null;
    private DialogInterface.OnClickListener positiveListener = null;
    private String message = "";
    private String title = "";
    private String imgUrl = "";
    /**
     * These two fields are package-visible so the image and link listener classes can read them.
     * The listeners load link in the hybrid activity and run linkClickListener just before that
     * load.
     */
    View.OnClickListener linkClickListener = null;
    String link = "";

    public AlertMessageDialog(Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public AlertMessageDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes even when the tag holds no listener.
        dismiss();

        // Tags are set only in onCreate, for buttons that have a text resource, so a button set up
        // with a null listener just closes the dialog.
        if (v.getTag() != null) {
            ((DialogInterface.OnClickListener)v.getTag()).onClick(this, v.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes rather than editing them, and it
        // sets a dim amount of 0.7 behind the dialog.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);

        setContentView(LayoutIds.dialog_custom_white);

        titleView = (TextView) findViewById(ViewIds.tvTitle);
        messageView = (TextView) findViewById(ViewIds.tvMsg);
        imageView = (ImageView) findViewById(ViewIds.ivImg);
        negativeButton = (Button) findViewById(ViewIds.btnNegative);
        positiveButton = (Button) findViewById(ViewIds.btnPositive);
        neutralButton = (Button) findViewById(ViewIds.btnNeutral);
        divider1 = findViewById(ViewIds.viewDivider01);
        divider2 = findViewById(ViewIds.viewDivider02);
        topArea = (ViewGroup) findViewById(ViewIds.areaTop);
        middleArea = (ViewGroup) findViewById(ViewIds.areaMiddle);
        msgArea = (ViewGroup) findViewById(ViewIds.areaMsg);
        linkArea = (ViewGroup) findViewById(ViewIds.areaLink);
        imgArea = (ViewGroup) findViewById(ViewIds.areaImg);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);

        // An empty title hides the whole top area instead of showing a blank header.
        if (!StringUtils.isEmpty(this.title)) {
            if(topArea.getVisibility() == View.GONE)
                topArea.setVisibility(View.VISIBLE);
            titleView.setText(this.title);
        } else {
            topArea.setVisibility(View.GONE);
        }

        // A custom view takes the place of the message, image and link, so all three areas are
        // hidden. The soft keyboard starts hidden and the window resizes when the keyboard opens.
        if (this.customView != null) {
            if(msgArea.getVisibility() == View.VISIBLE)
                msgArea.setVisibility(View.GONE);
            if(imgArea.getVisibility() == View.VISIBLE)
                imgArea.setVisibility(View.GONE);
            if(linkArea.getVisibility() == View.VISIBLE)
                linkArea.setVisibility(View.GONE);

            middleArea.addView(customView);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            if(StringUtils.isEmpty(this.imgUrl)){
                imgArea.setVisibility(View.GONE);
            }else{
                imgArea.setVisibility(View.VISIBLE);
                ImageLoader.download(this.imgUrl, imageView, true);
                // The link area and the image click handler are wired only when an image URL is
                // present, so a link set without an image is ignored.
                if(StringUtils.isEmpty(this.link)){
                    linkArea.setVisibility(View.GONE);
                }else{
                    linkArea.setVisibility(View.VISIBLE);
                    linkArea.setOnClickListener(new DialogLinkClickListener(this));
                    imgArea.setOnClickListener(new DialogImageClickListener(this));
                }
            }
            if(msgArea.getVisibility() == View.GONE)
                msgArea.setVisibility(View.VISIBLE);

            // String.valueOf turns a null message passed to setMessage into the text null instead
            // of throwing.
            messageView.setText(String.valueOf(this.message));
        }

        // With no button configured the whole bottom bar is hidden; otherwise each button is shown
        // or hidden on its own.
        if (positiveTextRes < 0 && negativeTextRes < 0 && neutralTextRes < 0) {
            findViewById(ViewIds.areaBottom).setVisibility(View.GONE);
        } else {
            if (positiveTextRes >= 0) {
                positiveButton.setText(this.context.getString(positiveTextRes));
                positiveButton.setTag(positiveListener);
                positiveButton.setVisibility(View.VISIBLE);
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            if (negativeTextRes >= 0) {
                negativeButton.setText(this.context.getString(negativeTextRes));
                negativeButton.setTag(negativeListener);
                negativeButton.setVisibility(View.VISIBLE);
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            if (neutralTextRes >= 0) {
                neutralButton.setText(this.context.getString(neutralTextRes));
                neutralButton.setTag(neutralListener);
                neutralButton.setVisibility(View.VISIBLE);
            } else {
                neutralButton.setVisibility(View.GONE);
            }

            // Backgrounds and dividers depend on the combination. With all three buttons both
            // dividers show, and positive with negative, or positive with neutral, shows only the
            // first. A lone positive button, or negative with neutral, keeps the layout's default
            // backgrounds and dividers.
            if (positiveTextRes >= 0 && negativeTextRes >= 0 && neutralTextRes >= 0) {
                positiveButton.setBackgroundResource(DrawableRes.btn_dialog_right);
                divider1.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
            } else if (positiveTextRes >= 0 && negativeTextRes >= 0) {
                positiveButton.setBackgroundResource(DrawableRes.btn_dialog_right);
                divider1.setVisibility(View.VISIBLE);
            } else if (positiveTextRes >= 0 && neutralTextRes >= 0) {
                positiveButton.setBackgroundResource(DrawableRes.btn_dialog_right);
                divider1.setVisibility(View.VISIBLE);

                neutralButton.setBackgroundResource(DrawableRes.btn_dialog_right);
            }
        }
    }


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setLink(String link) {
        this.link = link;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        this.negativeTextRes = textRes;
        this.negativeListener = listener;
    }


    public void setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
        this.neutralTextRes = textRes;
        this.neutralListener = listener;
    }


    /**
     * This listener receives the tapped image or link view and runs before the hybrid activity
     * loads the link.
     */
    public void setOnClickListenerLink(View.OnClickListener listener){
        this.linkClickListener = listener;
    }

    public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        this.positiveTextRes = textRes;
        this.positiveListener = listener;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * A non-null view replaces the message, image and link content entirely when the dialog is
     * created.
     */
    public void setView(View view) {
        this.customView = view;
    }
}

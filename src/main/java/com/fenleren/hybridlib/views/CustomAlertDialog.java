/*
 * Builds an alert dialog from values stored by its setters. The setters only record a title, a
 * message, an image URL, a link, a custom view, and up to three buttons, each with a text resource
 * and a listener. onCreate reads these values once to fill the dialog_custom layout, hide the
 * areas left empty and lay out the chosen buttons, so the setters must be called before the dialog
 * is first shown. Each shown button carries its listener in its view tag, and onClick dismisses
 * the dialog before handing it the dialog and the button's view id.
 */
package com.fenleren.hybridlib.views;

import android.app.Dialog;
import android.content.Context;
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

public class CustomAlertDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView titleView = null;

    private TextView messageView = null;

    private ImageView imageView = null;

    private Button negativeButton = null;

    private Button positiveButton = null;

    private Button neutralButton = null;

    private View divider1 = null;

    private View divider2 = null;

    private ViewGroup topArea = null;

    private ViewGroup middleArea = null;

    private ViewGroup messageArea = null;

    private ViewGroup linkArea = null;

    private ViewGroup imageArea = null;

    private Context context = null;

    /**
     * A value of -1 means the button is hidden. Any value of 0 or more is taken as a string
     * resource id and shows the button with that text.
     */
    private int positiveTextRes = -1;

    private int negativeTextRes = -1;

    private int neutralTextRes = -1;

    /**
     * onCreate copies this listener onto the matching button's tag, and onClick reads it back from
     * there.
     */
    private OnClickListener positiveListener = null;

    private OnClickListener negativeListener = null;

    private OnClickListener neutralListener = null;

    /** dialog显示的title，也可以由调用者通过setTitle()进行修改 */
    private String title = "";

    /** 显示的文字消息，也可以由调用者通过setMessage()进行修改 */
    private String message = "";

    /** 当设置了该项后，用户点击图片将进行页面跳转 */
    String link = "";

    /** 当设置了该项后，dialog会显示该url指定的图片 */
    private String imageUrl = "";

    /** 当设置了本项后，dialog将显示本项的内容，而不显示默认的三个panel */
    private View customView = null;

    public CustomAlertDialog(Context context) {
        // By default the dialog uses a translucent theme with no title bar.
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 当点击三个按钮中的任意一个，执行该callback
     */
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. A shown button whose listener was
        // passed as null has a null tag, so clicking it only closes the dialog.
        dismiss();
        if (v.getTag() != null) {
            OnClickListener listener = (OnClickListener) v.getTag();
            // The second argument is the clicked button's view id, for example
            // ViewIds.btnPositive.
            listener.onClick(CustomAlertDialog.this, v.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // 设置背景黑暗度
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            // The new LayoutParams carries only the dim flag and this amount, so everything behind
            // the window is darkened by 70 percent.
            lp.dimAmount = 0.7f;
            this.getWindow().setAttributes(lp);
        }

        // 设置dialog的布局
        setContentView(LayoutIds.dialog_custom);

        // 设置dialog的各个部件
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
        messageArea = (ViewGroup) findViewById(ViewIds.areaMsg);
        linkArea = (ViewGroup) findViewById(ViewIds.areaLink);
        imageArea = (ViewGroup) findViewById(ViewIds.areaImg);

        // 各个按钮添加监听器
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        neutralButton.setOnClickListener(this);

        // 设置标题部件
        if (!StringUtils.isEmpty(title)) {
            if (topArea.getVisibility() == View.GONE) {
                topArea.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);
        } else {
            // An empty title hides the whole top area instead of showing a blank title bar.
            topArea.setVisibility(View.GONE);
        }

        // 设置自定义部件
        if (null != customView) {

            // 隐藏默认的三个子area
            if (messageArea.getVisibility() == View.VISIBLE) {
                // A custom view takes the place of the message, image and link areas, and only the
                // title and the buttons remain around it.
                messageArea.setVisibility(View.GONE);
            }
            if (imageArea.getVisibility() == View.VISIBLE) {
                imageArea.setVisibility(View.GONE);
            }
            if (linkArea.getVisibility() == View.VISIBLE) {
                linkArea.setVisibility(View.GONE);
            }

            // The view is added inside middleArea, so it must not already have a parent, because
            // ViewGroup.addView rejects a child that belongs to another group.
            middleArea.addView(customView);
            // The window resizes when the soft keyboard opens, and the keyboard starts out hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else { // 设置默认的三个子area

            // 设置图片
            if (StringUtils.isEmpty(imageUrl)) {
                imageArea.setVisibility(View.GONE);
            } else {
                imageArea.setVisibility(View.VISIBLE);
                // The link area and its click handlers are set up only inside this image branch,
                // so a link without an image URL is never shown and cannot be clicked.
                ImageLoader.download(imageUrl, imageView, true);

                // 如果指定了link相关的内容，那么图片将是可以点击的
                if (StringUtils.isEmpty(link)) {
                    linkArea.setVisibility(View.GONE);
                } else {
                    linkArea.setVisibility(View.VISIBLE);

                    // 添加点击事件
                    linkArea.setOnClickListener(new LinkClickListener(this));
                    // Both the link area and the image area close the dialog and load the link in
                    // the current HybridActy.
                    imageArea.setOnClickListener(new ImageClickListener(this));
                }

            }
            if (messageArea.getVisibility() == View.GONE) {
                // In the default layout the message area always stays visible, even when the
                // message is empty.
                messageArea.setVisibility(View.VISIBLE);
            }

            messageView.setText(message + "");
        }

        if (positiveTextRes < 0 && negativeTextRes < 0 && neutralTextRes < 0) { // 没有按钮
            // When all three text resources are negative, the whole bottom bar is hidden,
            // including its buttons and dividers.
            findViewById(ViewIds.areaBottom).setVisibility(View.GONE);
        } else {
            // 最多允许3个按钮

            if (positiveTextRes >= 0) {
                // Any id of 0 or more must name a real string, because Context.getString throws
                // Resources.NotFoundException otherwise.
                positiveButton.setText(context.getString(positiveTextRes));
                positiveButton.setTag(positiveListener);
                positiveButton.setVisibility(View.VISIBLE);
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            if (negativeTextRes >= 0) {
                negativeButton.setText(context.getString(negativeTextRes));
                negativeButton.setTag(negativeListener);
                negativeButton.setVisibility(View.VISIBLE);
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            if (neutralTextRes >= 0) {
                neutralButton.setText(context.getString(neutralTextRes));
                neutralButton.setTag(neutralListener);
                neutralButton.setVisibility(View.VISIBLE);
            } else {
                neutralButton.setVisibility(View.GONE);
            }

            if (positiveTextRes >= 0 && negativeTextRes >= 0 && neutralTextRes >= 0) { // 存在三个按钮时，显示两条分隔线

                // With all three buttons shown, the positive button takes the right-hand
                // background and both dividers are shown.
                positiveButton.setBackgroundResource(DrawableRes.btn_dialog_right);
                divider1.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
            } else if (positiveTextRes >= 0 && (negativeTextRes >= 0 || neutralTextRes >= 0)) {
                // 存在两个按钮时，中间显示分隔线

                positiveButton.setBackgroundResource(DrawableRes.btn_dialog_right);
                // With two buttons that include positive, only the first divider is shown, and
                // neutral gets the left-hand background only when it is the partner. Negative plus
                // neutral without positive matches neither branch, so the dividers and backgrounds
                // are left unchanged.
                divider1.setVisibility(View.VISIBLE);
                if (neutralTextRes >= 0) {
                    neutralButton.setBackgroundResource(DrawableRes.btn_dialog_left);
                }
            }
        }
    }

    /**
     * Like every setter here, this only stores the value for onCreate. An empty URL hides the
     * image area.
     */
    public void setImgUrl(String url) {
        this.imageUrl = url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A negative textRes hides this button. The listener may be null, in which case a click only
     * dismisses the dialog.
     */
    public void setNegativeButton(int textRes, OnClickListener listener) {
        this.negativeTextRes = textRes;
        this.negativeListener = listener;
    }

    public void setNeutralButton(int textRes, OnClickListener listener) {
        this.neutralTextRes = textRes;
        this.neutralListener = listener;
    }

    public void setPositiveButton(int textRes, OnClickListener listener) {
        this.positiveTextRes = textRes;
        this.positiveListener = listener;
    }

    /**
     * This overloads Dialog.setTitle with a String version that only stores the value. onCreate
     * then places it in the layout's own title view, or hides the top area when it is empty.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A non-null view replaces the default middle content when the dialog is created.
     */
    public void setView(View v) {
        this.customView = v;
    }

}

/*
 * An image view whose measured height follows its drawable's aspect ratio at the width the parent
 * offers. Without a drawable, normal ImageView measuring applies.
 */
package com.fenleren.hybridlib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewAutoResize extends ImageView {
    public ImageViewAutoResize(Context context) {
        super(context);
    }

    public ImageViewAutoResize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewAutoResize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageViewAutoResize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height is the width times the intrinsic height over the intrinsic width, rounded
            // up. For example, a 1080 px width and a 400 by 300 drawable give ceil(1080 * 300 /
            // 400) = 810. The spec's mode is ignored, so its size is used even when the mode is
            // UNSPECIFIED.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

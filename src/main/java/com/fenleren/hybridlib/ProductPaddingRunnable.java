/*
 * Centers the product content horizontally by giving mContainer equal left and right padding,
 * based on the scroll view's measured width. Type "A" takes the sum of two dimensions as the
 * content width, and every other type takes one.
 */
package com.fenleren.hybridlib;

import com.fenleren.hybridlib.util.AppLog;

class ProductPaddingRunnable implements Runnable{
    final ProductActy productActivity;

    ProductPaddingRunnable(ProductActy productActivity){
        this.productActivity = productActivity;
    }

    @Override
    public void run() {
        AppLog.d("display : " + productActivity.getResources().getDisplayMetrics().widthPixels);
        AppLog.d("display : " + productActivity.mScrollView.getWidth());

        // Must run after layout, because before it the width is 0 and the padding turns negative.
        int parentWidth = productActivity.mScrollView.getWidth();
        int viewWidth = 0;
        if("A".equals(productActivity.mType)){
            viewWidth = productActivity.getResources().getDimensionPixelSize(DimensionIds.length_225) + productActivity.getResources().getDimensionPixelSize(DimensionIds.length_32);
        }else{
            viewWidth = productActivity.getResources().getDimensionPixelSize(DimensionIds.length_329);
        }

        // For example, a parent of 1080px and content of 988px give (1080-988)/2 = 46px on each
        // side.
        int displayPadding = (parentWidth - viewWidth) / 2;

        AppLog.d("display px : " + viewWidth);
        AppLog.d("display display : " + displayPadding);

        productActivity.mContainer.setPadding(displayPadding, 0, displayPadding, 0);
    }
}

/*
 * Click handler that finishes ProductActy without setting a result, unlike
 * ProductSelectClickListener, which returns a chosen link.
 */
package com.fenleren.hybridlib;

import android.view.View;

class ProductCloseClickListener implements View.OnClickListener{
    final ProductActy productActivity;

    ProductCloseClickListener(ProductActy productActivity){
        this.productActivity = productActivity;
    }

    @Override
    public void onClick(View v) {
        productActivity.finish();
    }
}

/*
 * Returns the tapped product's link to the activity that started ProductActy, then closes
 * ProductActy.
 */
package com.fenleren.hybridlib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ProductSelectClickListener implements View.OnClickListener {
    final ProductActy productActivity;

    ProductSelectClickListener(ProductActy productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The URL comes from the tapped view's tag, so each selectable view needs TAG_URL set
        // before it is clicked.
        intent.putExtra("LinkUrl", String.valueOf(v.getTag(StringIds.TAG_URL)));
        productActivity.setResult(Activity.RESULT_OK, intent);
        productActivity.finish();
    }
}

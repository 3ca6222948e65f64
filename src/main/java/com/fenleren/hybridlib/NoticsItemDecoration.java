/*
 * Supplies the spacing under each row of the notice list in NoticsActy, read from the activity's
 * resources each time a row's offsets are asked for.
 */
package com.fenleren.hybridlib;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Adds a bottom gap of half the vertical margin, but only for LinearLayoutManager layout managers.
 */
class NoticsItemDecoration extends RecyclerView.ItemDecoration{
    final NoticsActy noticsActivity;

    NoticsItemDecoration(NoticsActy noticsActivity){
        this.noticsActivity = noticsActivity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Integer division floors, so a margin of 16px gives 8px and 15px gives 7px. With
            // other layout managers, outRect is left as passed in.
            outRect.bottom = noticsActivity.getResources().getDimensionPixelSize(DimensionIds.activity_vertical_margin) / 2;
        }
    }
}

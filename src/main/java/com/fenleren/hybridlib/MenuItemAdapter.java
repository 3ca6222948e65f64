/*
 * Builds one row per MenuItem for a list in HybridActy, reusing recycled rows and filling in the
 * text, the icon and a URL tag. MenuItemClickListener reads the tag written here under
 * StringIds.TAG_DATA to decide what a tap does.
 */
package com.fenleren.hybridlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenleren.hybridlib.model.MenuItem;

import java.util.List;

class MenuItemAdapter extends ArrayAdapter<MenuItem>{
    final HybridActy activity;

    MenuItemAdapter(HybridActy activity, Context context, int resource, List<MenuItem> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Inflates only when Android passes no recycled row, so every reused row must have all of
        // its fields reset below.
        if (rowView == null) {
            // Get a new instance of the row layout view
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(LayoutIds.item_menu, null);
        }

        View iconView = rowView.findViewById(ViewIds.ivIcon);
        TextView textView = (TextView)rowView.findViewById(ViewIds.tvText);

        MenuItem item = getItem(position);
        textView.setText(item.getMenuName());
        rowView.setTag(StringIds.TAG_DATA, item.getSiteUrl());
        // Icon ids of zero or below mean no icon, and GONE also removes the icon's space from the
        // row.
        if(item.getIconRes() > 0){
            iconView.setBackgroundResource(item.getIconRes());
            iconView.setVisibility(View.VISIBLE);
        }else{
            iconView.setVisibility(View.GONE);
        }

        return rowView;
    }
}

/*
 * Holds one notice row's views. Each view is looked up once by id from the inflated row, so the
 * adapter can fill them on every bind without searching again. The holder also keeps a reference
 * to the adapter that created it. A lookup returns null if the row layout lacks that id.
 */
package com.fenleren.hybridlib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleren.hybridlib.ViewIds;

public class NoticeViewHolder extends RecyclerView.ViewHolder {
    final NoticeAdapter adapter;
    public Button btnLink;
    public ImageView ivImg;
    public View root;
    public TextView tvDate;
    public TextView tvMsg;
    public TextView tvTitle;

    public NoticeViewHolder(NoticeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.root = itemView;
        this.tvTitle = (TextView)this.root.findViewById(ViewIds.tvTitle);
        this.btnLink = (Button)this.root.findViewById(ViewIds.btnLink);
        this.ivImg = (ImageView)this.root.findViewById(ViewIds.ivImg);
        this.tvMsg = (TextView)this.root.findViewById(ViewIds.tvMsg);
        this.tvDate = (TextView)this.root.findViewById(ViewIds.tvDate);
    }
}

/*
 * Binds a list of NoticeItem rows into a RecyclerView. Each row shows a title, a message, a date
 * reformatted for the default locale, an optional image loaded with Glide and an optional link
 * button. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. Binding the last
 * position calls the registered OnLastRefreshListener, so the caller can append more items through
 * addItem, which notifies only the inserted range.
 */
package com.fenleren.hybridlib.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenleren.hybridlib.LayoutIds;
import com.fenleren.hybridlib.model.NoticeItem;
import com.fenleren.hybridlib.com.BaseActivity;
import com.fenleren.hybridlib.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeViewHolder> {
    BaseActivity activity;
    private ArrayList<NoticeItem> items;
    private OnLastRefreshListener listener;

    /**
     * The given list is kept by reference, not copied. A null list is replaced by an empty one, so
     * the other methods never need a null check.
     */
    public NoticeAdapter(BaseActivity activity, ArrayList<NoticeItem> items) {
        super();
        this.activity = activity;
        this.items = items;
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * This notifies a full data change, so every visible row is rebound.
     */
    public void addAll(List<NoticeItem> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void addItem(List<NoticeItem> items) {
        // The size before adding is the first inserted position. For example, with 10 rows and 5
        // new items, positions 10 to 14 are reported as inserted.
        int itemCount = this.items.size();
        this.items.addAll(items);
        this.notifyItemRangeInserted(itemCount, items.size());
    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        NoticeItem item = this.items.get(position);
        Log.d(this.getClass().getSimpleName(), "position : " + position);
        if(item != null) {
            holder.tvTitle.setText(item.getTitle());
            holder.tvMsg.setText(item.getMessage());
            DateFormat displayFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            try {
                // The stored time must match this fixed pattern. Only the date part is shown, in
                // the locale's medium style. Text that does not parse is shown raw instead.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                holder.tvDate.setText(displayFormat.format(df.parse(item.getTime())));
            }
            catch(ParseException e) {
                e.printStackTrace();
                holder.tvDate.setText(item.getTime());
            }

            if(!StringUtils.isEmpty(item.getImageFileUrl())) {
                // The stored value is a path appended to the file host. The image view is shown
                // only when that path is non-empty.
                Glide.with(this.activity).load("http://file.backend.example" + item.getImageFileUrl()).into(holder.ivImg);
                holder.ivImg.setVisibility(View.VISIBLE);
            }
            else {
                holder.ivImg.setVisibility(View.GONE);
            }

            if(StringUtils.isEmpty(item.getLinkUrl())) {
                holder.btnLink.setVisibility(View.GONE);
            }
            else {
                holder.btnLink.setVisibility(View.VISIBLE);
                // The link travels in the button's tag, where the click listener reads it back.
                holder.btnLink.setTag(item.getLinkUrl());
                holder.btnLink.setOnClickListener(new NoticeLinkClickListener(this));
            }
        }

        // notify when the last row is bound so more items can be loaded
        if(this.listener != null && this.items.size() - 1 == position) {
            // This fires on every bind of the last position, so scrolling back to that row calls
            // the listener again.
            this.listener.onLastRefresh(position);
        }
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_notics, parent, false);
        return new NoticeViewHolder(this, v);
    }

    public void setOnListEvent(OnLastRefreshListener listener) {
        this.listener = listener;
    }

    public void updateItem(int position, NoticeItem item) {
        this.items.set(position, item);
        // The item is passed as a payload, but this adapter only overrides the two-argument bind,
        // so the row is rebound in full. The position must already exist because set replaces an
        // item rather than inserting one.
        this.notifyItemChanged(position, item);
    }
}

/*
 * Shows the ad images passed as the "ad_image_list" argument. onCreateView reads requestCode,
 * ad_type and the list, picks the outer and page layouts, and gives the pager an adapter whose
 * pages route taps back to this fragment's onClick. onResume and onPause start and stop the
 * automatic paging. close() stores the day when asked, stops paging and removes the fragment.
 */
package com.fenleren.hybridlib.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fenleren.hybridlib.LayoutIds;
import com.fenleren.hybridlib.ViewIds;
import com.fenleren.hybridlib.model.AdItem;
import com.fenleren.hybridlib.util.ImageLoader;
import com.fenleren.hybridlib.util.StringUtils;
import com.fenleren.hybridlib.views.AutoScrollViewPager;

import java.util.ArrayList;

/**
 * Image ads in the activity's ad container, one page per AdItem in an AutoScrollViewPager that
 * turns by itself when there is more than one. ad_type picks the layouts: A full-screen popup
 * (with the "not today" ckOneday box), B bar, C circle, D bar that HybridActy slides away while
 * the page scrolls down (it toggles its ad container while that holds a child); any other type
 * gets the bar. A tap on an ad reports its link through OnFragmentResultListener; iv_close
 * removes the fragment and, when ckOneday is checked, stores today under SPKEY_ADVERT.
 */
public class AdPopupFragment extends AdFragment implements View.OnClickListener {

    /** Host an image path without a scheme is served from, as for the app's other images. */
    private static final String IMAGE_HOST = "http://static.example";

    private String adType;
    private ArrayList<AdItem> ads;
    private AutoScrollViewPager pager;
    private CheckBox ckOneday;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The request code is 0 when the argument is absent.
            requestCode = args.getInt("requestCode");
            adType = args.getString("ad_type");
            ads = args.getParcelableArrayList("ad_image_list");
        }
        // Missing arguments give an empty list, so the pager has no pages, and onResume can read
        // its size without a null check.
        if (ads == null) {
            ads = new ArrayList<AdItem>();
        }

        int layout;
        int itemLayout;
        // Trace: "C" gives the circle pair and "D" the hide-on-scroll bar pair. null, "B" or any
        // unknown text falls to the else branch and gets the plain bar pair.
        if ("A".equals(adType)) {
            layout = LayoutIds.popup_full_ad;
            itemLayout = LayoutIds.viewpager_full_ad_item;
        } else if ("C".equals(adType)) {
            layout = LayoutIds.popup_circle_ad;
            itemLayout = LayoutIds.viewpager_circle_ad_item;
        } else if ("D".equals(adType)) {
            layout = LayoutIds.popup_bar_hide_auto_ad;
            itemLayout = LayoutIds.viewpager_bar_hide_auto_ad_item;
        } else {
            layout = LayoutIds.popup_bar_ad;
            itemLayout = LayoutIds.viewpager_bar_ad_item;
        }
        View view = inflater.inflate(layout, container, false);

        // ckOneday stays null when the chosen layout has no such view, and close() checks for that
        // before reading it.
        ckOneday = (CheckBox) view.findViewById(ViewIds.ckOneday);
        // Every layout needs iv_close and pager, because a missing one throws here or at
        // setAdapter.
        view.findViewById(ViewIds.iv_close).setOnClickListener(this);

        pager = (AutoScrollViewPager) view.findViewById(ViewIds.pager);
        // The fragment is the click listener of every page, so ad taps arrive in onClick along
        // with the close button.
        pager.setAdapter(new AdPagerAdapter(inflater, itemLayout, ads, this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A single ad has nothing to page to, and an empty list stays still too.
        if (pager != null && ads.size() > 1) {
            pager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pager != null) {
            pager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        // The pager reference is dropped with the view, so a later onResume, onPause or close
        // skips it.
        if (pager != null) {
            pager.stopAutoScroll();
            pager = null;
        }
        ckOneday = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The close button is matched by id first. Any other view counts as an ad only when it
        // carries an AdItem tag.
        if (v.getId() == ViewIds.iv_close) {
            close();
        } else if (v.getTag() instanceof AdItem) {
            sendLink(((AdItem) v.getTag()).getLinkUrl());
        }
    }

    private void close() {
        // The day is stored only when the box exists and is checked, and only while an activity is
        // there to give the preferences context.
        if (ckOneday != null && ckOneday.isChecked() && getActivity() != null) {
            storeToday(getActivity());
        }
        if (pager != null) {
            pager.stopAutoScroll();
        }
        remove();
    }

    /**
     * imgUrl as the server gives it when it is a full address, else a path on the image host.
     */
    private static String getImageUrl(AdItem item) {
        String imgUrl = item.getImgUrl();
        if (StringUtils.isEmpty(imgUrl) || imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
            return imgUrl;
        }
        // Plain concatenation adds no separator, so the server path has to begin with its own
        // slash.
        return IMAGE_HOST + imgUrl;
    }

    /**
     * One page per ad: the item layout with the ad's image in iv_advert, tagged with its AdItem so
     * a tap reaches the fragment's onClick.
     */
    private static class AdPagerAdapter extends PagerAdapter {
        private final LayoutInflater inflater;
        private final int itemLayout;
        private final ArrayList<AdItem> items;
        private final View.OnClickListener clickListener;

        AdPagerAdapter(LayoutInflater inflater, int itemLayout, ArrayList<AdItem> items,
                       View.OnClickListener clickListener) {
            this.inflater = inflater;
            this.itemLayout = itemLayout;
            this.items = items;
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AdItem item = items.get(position);
            View page = inflater.inflate(itemLayout, container, false);
            // The page and its image both carry the tag and the listener, so a tap on either one
            // reaches onClick with the same AdItem.
            page.setTag(item);
            page.setOnClickListener(clickListener);

            ImageView ivAdvert = (ImageView) page.findViewById(ViewIds.iv_advert);
            if (ivAdvert != null) {
                ivAdvert.setTag(item);
                ivAdvert.setOnClickListener(clickListener);
                String imageUrl = getImageUrl(item);
                if (!StringUtils.isEmpty(imageUrl)) {
                    ImageLoader.download(imageUrl, ivAdvert, false);
                }
            }
            // The page is added to the container here, as PagerAdapter requires of
            // instantiateItem; destroyItem removes it again.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

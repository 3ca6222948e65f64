/*
 * Shows a horizontally scrolling row of products passed in as JSON in the data extra, using the
 * full layouts when the type extra is "A" and the popup layouts otherwise. onCreate turns the
 * goodList array into AppBanner entries. It then inflates one item view per entry, showing its
 * name, its text and a clickable image. Finally it gives the list to the scroll view and starts
 * one image download per item. The padding task posted to the scroll view runs only after onCreate
 * returns, from the view's message queue.
 */
package com.fenleren.hybridlib;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenleren.hybridlib.model.AppBanner;
import com.fenleren.hybridlib.util.ImageLoader;
import com.fenleren.hybridlib.util.JsonUtils;
import com.fenleren.hybridlib.views.HorizontalScrollViewEx;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 상품 리스트 팝업 
 */
public class ProductActy extends com.fenleren.hybridlib.com.BaseActivity{
	private ArrayList<AppBanner> mGoodList = new ArrayList<>() ;
	LinearLayout mContainer = null ;
	HorizontalScrollViewEx mScrollView ;
	String mType ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getIntent().getExtras().getString("type") ;
		String goodListJson = getIntent().getExtras().getString("data") ;
		if("A".equals(mType)){
			setContentView(LayoutIds.acty_product);
		} else {
			setContentView(LayoutIds.acty_product_pop);
		}
		
		JSONObject goodListObject = JsonUtils.createJSON(goodListJson) ;				
		JSONArray goodArray = JsonUtils.getJSONArray(goodListObject, "goodList");
        for(int i=0; i<goodArray.length(); i++) {
        	JSONObject goodItem = JsonUtils.getJSONObject(goodArray, i) ;
        	AppBanner appBanner = new AppBanner() ;
        	appBanner.setAppId(JsonUtils.getString(goodItem, "appId"));
        	appBanner.setText(JsonUtils.getString(goodItem, "goodText")) ;
        	appBanner.setName(JsonUtils.getString(goodItem, "goodNm"));
        	appBanner.setLinkUrl(JsonUtils.getString(goodItem, "goodUrl")) ;
        	appBanner.setImageUrl(JsonUtils.getString(goodItem, "goodImg")) ;
        	mGoodList.add(appBanner) ;
        }		
        
        findViewById(ViewIds.iv_close).setOnClickListener(new ProductCloseClickListener(this));
        
        mScrollView = (HorizontalScrollViewEx) findViewById(ViewIds.horizontalScrollView1) ;
        mContainer = (LinearLayout)mScrollView.getChildAt(0) ;
        mScrollView.post(new ProductPaddingRunnable(this));
        
        for(int i=0; i<mGoodList.size(); i++) {
        	ViewGroup item ;
        	if("A".equals(mType)){
	        	item = (ViewGroup)getLayoutInflater().inflate(LayoutIds.product_item, null);
        	} else {
        		item = (ViewGroup)getLayoutInflater().inflate(LayoutIds.product_pop_item, null);
        	}
        	ImageView iv = (ImageView) item.findViewById(ViewIds.imageView1);
        	// The Integer index tag lets the loop below find this image with findViewWithTag(i),
        	// while the link is kept under the StringIds.TAG_URL key, so the two tags live side by
        	// side.
        	iv.setTag(i);
        	iv.setTag(StringIds.TAG_URL, mGoodList.get(i).getLinkUrl());
        	iv.setOnClickListener(new ProductSelectClickListener(this));
        	
        	TextView tv1 = (TextView) item.findViewById(ViewIds.textView1);
        	TextView tv2 = (TextView) item.findViewById(ViewIds.textView2);
        	tv1.setText(mGoodList.get(i).getName());
        	tv2.setText(mGoodList.get(i).getText());
        	mContainer.addView(item) ;
        }
        mScrollView.setFeatureItems(mGoodList);
        
        // Child i pairs with entry i of mGoodList because items were added in list order;
        // findViewWithTag matches the boxed index by equals. Each download URL is the goodImg path
        // appended to a fixed host prefix.
        for(int i=0;i<mContainer.getChildCount(); i++) {
        	ImageView iv = (ImageView) mContainer.findViewWithTag(i) ;
        	ImageLoader.download("http://static.example" + mGoodList.get(i).getImageUrl(), iv, false);
        }
	}
}

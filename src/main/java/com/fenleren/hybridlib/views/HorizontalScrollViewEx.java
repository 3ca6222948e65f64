/*
 * A horizontal scroll view that gets its touch handling only once setFeatureItems runs. That call
 * stores the list, sets a FeatureTouchListener built on this view as the touch listener, and
 * creates a GestureDetector fed by a FlingGestureListener.
 */
package com.fenleren.hybridlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/** 
 * 带手势监听的横向ScrollView
 */
public class HorizontalScrollViewEx extends HorizontalScrollView {

	ArrayList featureItems = null;

	int selectedIndex = 0;

	GestureDetector gestureDetector;

	public HorizontalScrollViewEx(Context context) {
		super(context);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each call replaces the stored list, the touch listener and the gesture detector.
	 */
	public void setFeatureItems(ArrayList featureItems) {
		this.featureItems = featureItems;
		this.setOnTouchListener(new FeatureTouchListener(this));
		this.gestureDetector = new GestureDetector(new FlingGestureListener(this));
	}

}

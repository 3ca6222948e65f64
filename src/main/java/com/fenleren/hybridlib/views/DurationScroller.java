/*
 * Scroller that scales every startScroll duration by a settable factor, so a pager can animate
 * page changes slower or faster than normal.
 */
package com.fenleren.hybridlib.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {


	public DurationScroller(Context context) {
		super(context);

	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);

	}

	private double scrollDurationFactor = 1;

	public void setScrollDurationFactor(double scrollFactor) {

		scrollDurationFactor = scrollFactor;

	}

	/**
	 * With a 250 ms request and factor 2 the scroll runs 500 ms. The cast truncates fractions, and
	 * the default factor of 1 leaves durations unchanged.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy,
							int duration) {
		super.startScroll(startX, startY, dx, dy,
				(int) (duration * scrollDurationFactor));
	}

}

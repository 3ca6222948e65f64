/*
 * Drives an AutoScrollViewPager's automatic paging. Each scroll message advances the pager once at
 * the auto-scroll speed factor and then restores the swipe factor for user drags. It then posts
 * the next message after the interval plus the scroll duration. The pager is held weakly, so a
 * pending message does not keep it alive.
 */
package com.fenleren.hybridlib.views;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AutoScrollHandler extends Handler {
	
	private final WeakReference<AutoScrollViewPager> pagerRef;
	
	public AutoScrollHandler(AutoScrollViewPager pager) {
		pagerRef = new WeakReference<>(pager);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case AutoScrollViewPager.SCROLL_WHAT: // auto-scroll message
			AutoScrollViewPager pager = pagerRef.get();
			if (pager != null) {
				pager.scroller.setScrollDurationFactor(pager.autoScrollFactor);
				
				pager.scrollOnce();
				
				pager.scroller.setScrollDurationFactor(pager.swipeScrollFactor);
				
				// 시간간격을 두고 스크롤 되도록 해야한다.
				pager.sendScrollMessage(pager.interval + pager.scroller.getDuration());
			}
			break;
		default:
			break;
		}
	}
	
}

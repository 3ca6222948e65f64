/*
 * Posted by hideImageView to run 300 ms after the slide-out starts, it makes the list container of
 * the layout's current mode INVISIBLE, so the list stays hidden once the animation stops. It reads
 * mMenuMode and the three frames directly from the layout's package-visible fields. A mode other
 * than 3, 4 or 5 changes nothing.
 */
package com.fenleren.arcmenu.view;

import android.view.View;
import android.widget.LinearLayout;

class HideImageViewRunnable implements Runnable {
    final CircleLineFrameLayout mLayout ;
    
    HideImageViewRunnable(CircleLineFrameLayout layout) {
    	mLayout = layout;
    }

    @Override
    public void run() {
    	LinearLayout mMenuContainer  = null ;
		LinearLayout mListContainer = null ;
    	
    	if(mLayout.mMenuMode == 3){
    		mMenuContainer = (LinearLayout) mLayout.mMenuDownUpLayout.getChildAt(0) ;
    		mListContainer = (LinearLayout)mMenuContainer.getChildAt(0);
    		mListContainer.setVisibility(View.INVISIBLE);
    	} else if(mLayout.mMenuMode == 4){
    		mMenuContainer = (LinearLayout) mLayout.mMenuLeftRightLayout.getChildAt(0) ;
    		mListContainer = (LinearLayout)mMenuContainer.getChildAt(0);
    		mListContainer.setVisibility(View.INVISIBLE);
    	} else if(mLayout.mMenuMode == 5){
    		mMenuContainer = (LinearLayout) mLayout.mMenuRightLeftLayout.getChildAt(0) ;
    		mListContainer = (LinearLayout)mMenuContainer.getChildAt(0);
    		mListContainer.setVisibility(View.INVISIBLE);
    	}
    }
}

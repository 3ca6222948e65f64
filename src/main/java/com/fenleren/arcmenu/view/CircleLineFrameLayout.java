/*
 * Builds a slide-out menu of one toggle image and a row of item images, placed in one of three
 * frames of the inflated circle_menu layout according to mMenuMode (3, 4 or 5). Callers set the
 * mode, then call addMenu for the toggle and addMenuItem for the items. Tapping the toggle runs
 * showImageView or hideImageView, which slide the item list in or out. hideImageView then posts
 * HideImageViewRunnable to hide the list once the slide ends. Each of these reads mMenuMode again
 * at the moment it runs, so changing the mode after items are added makes them act on a different
 * frame.
 */
package com.fenleren.arcmenu.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenleren.arcmenu.AnimRes;
import com.fenleren.arcmenu.IdRes;
import com.fenleren.arcmenu.LayoutRes;

import java.util.List;

public class CircleLineFrameLayout extends FrameLayout implements View.OnClickListener{
	/**
	 * Frames for modes 3, 4 and 5, found in init; in each, child 0 is a LinearLayout whose own
	 * child 0 is the item list container, and child 1 is the LinearLayout that holds the toggle.
	 */
	FrameLayout mMenuDownUpLayout ;
	FrameLayout mMenuLeftRightLayout ;
	FrameLayout mMenuRightLeftLayout ;
	
	/**
	 * True between showImageView and the next hideImageView; onClick uses it to choose between
	 * them, and since it starts false the first toggle tap shows the list.
	 */
	private boolean mIsShowing = false ;	
	/**
	 * Set only by addMenu, while hideImageView and showImageView animate it, so addMenu has to run
	 * before the menu is toggled.
	 */
	private ImageView mToggleImageView ;
	private Context mContext ;
	/**
	 * Kept from addMenuItem; the width of item 0 also sets the open distance for the whole list.
	 */
	private List<MenuItemData> mMenuItems;
	
	/**
	 * default mode 아래쪽에서 위쪽
	 */
	public int mMenuMode = 3 ;
	
	public CircleLineFrameLayout(Context context) {
		super(context);
		init(context, null, 0);
	}

	public CircleLineFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CircleLineFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * The cast holds for views inflated with this FrameLayout as root and attach false, because
	 * inflate then gives them FrameLayout.LayoutParams built from their XML attributes.
	 */
	private static FrameLayout.LayoutParams getFrameLayoutParams(View view) {
		return (FrameLayout.LayoutParams) view.getLayoutParams();
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context ;
		// Inflated straight into this view (attach true), so the three mode frames below become
		// descendants that findViewById can reach.
		LayoutInflater.from(context).inflate(LayoutRes.circle_menu,
    			this, true);
		
		mMenuDownUpLayout = (FrameLayout) findViewById(IdRes.menuDownUp) ;
		mMenuLeftRightLayout = (FrameLayout) findViewById(IdRes.menuLeftRight) ;
		mMenuRightLeftLayout = (FrameLayout) findViewById(IdRes.menuRightLeft) ;
	}
	
	/**
	 * 하단의 토글 메뉴를 추가
	 */
	public void addMenu(MenuItemData menuItem) {
		// Inflated against this FrameLayout only to get FrameLayout.LayoutParams, then added to
		// the mode's toggle container; tag 10 is the value onClick checks before toggling.
		mToggleImageView = (ImageView) LayoutInflater.from(getContext()).inflate(LayoutRes.menu_item,
    			this, false);

		mToggleImageView.setTag(10);
		mToggleImageView.setVisibility(View.VISIBLE);
		mToggleImageView.setOnClickListener(this);

	    LayoutParams params = getFrameLayoutParams(mToggleImageView);
		params.width = menuItem.getWidth();
		params.height = menuItem.getHeight();
		params.gravity = Gravity.BOTTOM;
		mToggleImageView.setLayoutParams(params);
		mToggleImageView.setImageResource(menuItem.getImgResourceId());
		
		// Only modes 3, 4 and 5 attach the toggle; any other mode leaves it created but in no
		// container, so it is not on screen.
		if(mMenuMode == 3){
			LinearLayout mToggleContainer = (LinearLayout) mMenuDownUpLayout.getChildAt(1) ;
			mToggleContainer.addView(mToggleImageView);
			
		} else if(mMenuMode == 4){
			LinearLayout mToggleContainer = (LinearLayout) mMenuLeftRightLayout.getChildAt(1) ;
			mToggleContainer.addView(mToggleImageView);
		} else if(mMenuMode == 5){
			LinearLayout mToggleContainer = (LinearLayout) mMenuRightLeftLayout.getChildAt(1) ;
			mToggleContainer.addView(mToggleImageView);
			// In mode 5 bringChildToFront moves the toggle container to the end of the frame's
			// child list, so it is drawn over the sliding item list.
			mMenuRightLeftLayout.bringChildToFront(mToggleContainer);
		}
	}
	
	/**
	 * 메뉴의 아이템 설정
	 */
	public void addMenuItem(List<MenuItemData> menuItems,OnClickListener onClickListener) {
		// Each item gets its list index as tag, a view id only when its id is positive, and the
		// caller's listener instead of this class's onClick, so item taps go to the caller.
		mMenuItems = menuItems ; 
		for (int i = 0; i < mMenuItems.size(); i++) {
		    ImageView iv = (ImageView) LayoutInflater.from(getContext()).inflate(LayoutRes.menu_item,
		    			this, false);
		    iv.setTag(i);
	    	int itemId = menuItems.get(i).getId();
	    	if(itemId > 0) {
	    		iv.setId(itemId);
	    	}
	    	
		    iv.setVisibility(View.VISIBLE);
		    iv.setOnClickListener(onClickListener);
		    
		    // 레이아웃 파라메터 설정
		    LayoutParams params = getFrameLayoutParams(iv);
			params.width = mMenuItems.get(i).getWidth();
			params.height = mMenuItems.get(i).getHeight();
			params.gravity = Gravity.LEFT;
			iv.setLayoutParams(params);
			iv.setImageResource(mMenuItems.get(i).getImgResourceId());
		    
		    // Half the width of item 0, e.g. 120 gives 60, whatever item is being added, so the
		    // value is the same on every pass; an empty list skips the loop, so get(0) is never
		    // reached.
		    int openDistance = mMenuItems.get(0).getWidth()/2 ;
		    // In mode 3 the container gets that distance as bottom padding and the list as bottom
		    // margin (60 each in the example), lifting the list off the bottom edge where the
		    // toggle sits; modes 4 and 5 use the left and right sides instead.
		    if(mMenuMode == 3){
		    	// 이미지뷰를 감싸는 컨테이너
			    mMenuDownUpLayout.setVisibility(View.VISIBLE) ;
			    LinearLayout mMenuContainerDownUp = (LinearLayout) mMenuDownUpLayout.getChildAt(0) ;
		    	mMenuContainerDownUp.setPadding(0, 0, 0, openDistance);
		    	// 컨테이너 내 리스트를 감싸는 컨테이너
				LinearLayout mListContainer = (LinearLayout)mMenuContainerDownUp.getChildAt(0);
			    LinearLayout.LayoutParams listContainerParams = (LinearLayout.LayoutParams)mListContainer.getLayoutParams();
			    listContainerParams.bottomMargin = openDistance;
				// 메뉴 아이템 배치
		    	mListContainer.setLayoutParams(listContainerParams) ;
		    	mListContainer.addView(iv);
		    } else if(mMenuMode == 4){
		    	mMenuLeftRightLayout.setVisibility(View.VISIBLE) ;
		    	LinearLayout mMenuContainerLeftRight = (LinearLayout) mMenuLeftRightLayout.getChildAt(0) ;
		    	mMenuContainerLeftRight.setPadding(openDistance, 0, 0, 0);
		    	LinearLayout mListContainer = (LinearLayout)mMenuContainerLeftRight.getChildAt(0);
			    LinearLayout.LayoutParams listContainerParams = (LinearLayout.LayoutParams)mListContainer.getLayoutParams();
			    listContainerParams.leftMargin = openDistance ;
			    mListContainer.setLayoutParams(listContainerParams) ;
				mListContainer.addView(iv);
		    } else if(mMenuMode == 5){
		    	mMenuRightLeftLayout.setVisibility(View.VISIBLE) ;
		    	LinearLayout mMenuContainerRightLeft = (LinearLayout) mMenuRightLeftLayout.getChildAt(0) ;
		    	mMenuContainerRightLeft.setPadding(0, 0, openDistance, 0);
		    	LinearLayout mListContainer = (LinearLayout)mMenuContainerRightLeft.getChildAt(0);
			    LinearLayout.LayoutParams listContainerParams = (LinearLayout.LayoutParams)mListContainer.getLayoutParams();
			    listContainerParams.rightMargin = openDistance ;
			    mListContainer.setLayoutParams(listContainerParams) ;
				mListContainer.addView(iv);
		    }
		    
		}
	}
	
	private OnClickListener mArcOnClickListener = null ;
	public OnClickListener getArcOnClickListener() {
		return mArcOnClickListener;
	}
	public void setArcOnClickListener(OnClickListener mArcOnClickListener) {
		this.mArcOnClickListener = mArcOnClickListener;
	}

	
	public void setMenuMode(int mode){
		mMenuMode = mode ;
	}
	
	/**
	 * Slides the current mode's list container out over 300 ms by its own full size: down for mode
	 * 3, left for mode 4, right for mode 5, while the toggle plays rotate_right.
	 */
	public void hideImageView() {
		// 닫혀 있는 상태로 변경
		mIsShowing = false ;
		
		Animation anim = AnimationUtils.loadAnimation(mContext, AnimRes.rotate_right);
		mToggleImageView.startAnimation(anim);
		if(mMenuMode == 3) {
			// 닫혀있는 상태로 메뉴 변경			
			LinearLayout mMenuContainerDownUp = (LinearLayout) mMenuDownUpLayout.getChildAt(0) ;
			LinearLayout mListContainer = (LinearLayout)mMenuContainerDownUp.getChildAt(0);
			
			// With toYDelta 1.0 RELATIVE_TO_SELF the list ends one full list height below where it
			// is laid out.
			TranslateAnimation slideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
			slideAnimation.setDuration(300);
			// ZORDER_BOTTOM draws the animated list beneath other content while it moves.
			slideAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
			mListContainer.startAnimation(slideAnimation);			
		} else if(mMenuMode == 4) {
			LinearLayout mMenuContainerLeftRight = (LinearLayout) mMenuLeftRightLayout.getChildAt(0) ;
			LinearLayout mListContainer = (LinearLayout)mMenuContainerLeftRight.getChildAt(0);
			TranslateAnimation slideAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, -1.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F);
			slideAnimation.setDuration(300);
			slideAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
			mListContainer.startAnimation(slideAnimation);
		} else if(mMenuMode == 5) {
			LinearLayout mMenuContainerRightLeft = (LinearLayout) mMenuRightLeftLayout.getChildAt(0) ;
			LinearLayout mListContainer = (LinearLayout)mMenuContainerRightLeft.getChildAt(0);
			TranslateAnimation slideAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 1.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F);
			slideAnimation.setDuration(300);
			slideAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
			mListContainer.startAnimation(slideAnimation);
		}
		// A TranslateAnimation moves only what is drawn, not the view, so without this the list
		// would jump back into place when the slide ends; the runnable hides it after the same 300
		// ms. new Handler() binds to the calling thread's looper, so this method has to run on a
		// thread that has one, such as the UI thread.
		new Handler().postDelayed(new HideImageViewRunnable(this), 300);		
	}
	
	/**
	 * @return 다 펼쳐진 상태인지
	 */
	public boolean isImageViewShowing() {
		return mIsShowing ;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is parsed through toString, which accepts the Integer 10 set in addMenu; only
		// views that carry a numeric tag should get this listener.
		int selectedTag = Integer.valueOf(v.getTag().toString());
		switch(selectedTag){
		case 10:						
			if(mIsShowing) {
				hideImageView();
			} else {
				showImageView();
			}
			break; 
		default:
			break;
		}
	}
	
	/**
	 * Reverse of hideImageView: marks the menu open, plays rotate_left on the toggle and slides
	 * the list in from the offset that hideImageView slides it to, ending at its laid-out
	 * position.
	 */
	public void showImageView(){
		// 다 펼쳐진 상태로 변경
		mIsShowing = true ;
		
		// 펼칠때 애니메이션 처리
		Animation anim = AnimationUtils.loadAnimation(mContext, AnimRes.rotate_left);
	    mToggleImageView.startAnimation(anim);
	    if(mMenuMode == 3) {
	    	LinearLayout mMenuContainerDownUp = (LinearLayout) mMenuDownUpLayout.getChildAt(0) ;
			LinearLayout mListContainer = (LinearLayout)mMenuContainerDownUp.getChildAt(0);
			TranslateAnimation slideAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 1.0F,
						Animation.RELATIVE_TO_SELF, 0.0F);
			slideAnimation.setDuration(300);
			slideAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
			// Made visible before the slide starts, undoing the INVISIBLE set by
			// HideImageViewRunnable; otherwise the slide-in would draw nothing.
			mListContainer.setVisibility(View.VISIBLE);
			mListContainer.startAnimation(slideAnimation);
	    } else if(mMenuMode == 4) {
	    	LinearLayout mMenuContainerLeftRight = (LinearLayout) mMenuLeftRightLayout.getChildAt(0) ;
			LinearLayout mListContainer = (LinearLayout)mMenuContainerLeftRight.getChildAt(0);
			TranslateAnimation slideAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, -1.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F);
			slideAnimation.setDuration(300);
			slideAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
			mListContainer.setVisibility(View.VISIBLE);
			mListContainer.startAnimation(slideAnimation);
	    } else if(mMenuMode == 5) {
	    	LinearLayout mMenuContainerRightLeft = (LinearLayout) mMenuRightLeftLayout.getChildAt(0) ;
			LinearLayout mListContainer = (LinearLayout)mMenuContainerRightLeft.getChildAt(0);
			TranslateAnimation slideAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 1.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F,
						Animation.RELATIVE_TO_SELF, 0.0F);
			slideAnimation.setDuration(300);
			slideAnimation.setZAdjustment(Animation.ZORDER_BOTTOM);
			mListContainer.setVisibility(View.VISIBLE);
			mListContainer.startAnimation(slideAnimation);
	    }
	}
}

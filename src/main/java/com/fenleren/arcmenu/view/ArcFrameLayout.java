package com.fenleren.arcmenu.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenleren.arcmenu.IdRes;
import com.fenleren.arcmenu.LayoutRes;

import java.util.List;

/**
 * Custom frame layout for arc menu.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ArcFrameLayout extends FrameLayout implements View.OnClickListener {

	private FrameLayout arcMenuLayout;
	private FrameLayout menuItemLayout;
	private ArcView arcView;
	/** Running context reference. */
	private Context context;
	private ImageView toggleButton;
	/**
	 * Half the width given to setRectRadiusSize; it stays 0 until that call, so set it before
	 * addMenuItem, which computes every margin from it.
	 */
	private double rectRadius;
	private List<MenuItemData> menuItems;
	
	/**
	 * True while the menu is open; onClick reads it to choose between opening and hideImageView.
	 */
	private boolean imageViewShowing = false;
	/** Offset of menu item from effective region.**/
	private double menuOffset = 0;
	/** Number of menu items on the arc. */
	private static int menuItemCount = 6;
	/** Angle covered by each menu item.**/
	private float itemAngle = 60;
	/** Menu starts with this angle.**/
	private float startAngle = 150;
	
	private View.OnClickListener arcOnClickListener = null;
	/**
	 * Mode 1 grows the ArcView sector and shows items when it completes; mode 2 hides the arc and
	 * scales the item layout instead.
	 */
	private int menuMode = MENU_MODE_NORMAL;
	private static final int MENU_MODE_NORMAL = 1;
	private static final int MENU_MODE_SEQUENTIAL = 2;
	
	public ArcFrameLayout(Context context) {
		super(context);
		init(context, null, 0);
		
	}

	public ArcFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public ArcFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * The cast holds because menu_item is inflated with this FrameLayout as root, which gives its
	 * root view FrameLayout.LayoutParams.
	 */
	private static FrameLayout.LayoutParams toFrameParams(View view) {
		return (FrameLayout.LayoutParams) view.getLayoutParams();
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(context).inflate(LayoutRes.arc_menu, this, true);
		
		// Shifts the first child, added by the inflate above, 140 px right and down at once,
		// matching the closed position hideImageView animates to and onClick animates back from.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			ObjectAnimator
			.ofFloat(getChildAt(0), "translationX", 0, 140)
			.setDuration(0)
			.start();
			ObjectAnimator
			.ofFloat(getChildAt(0), "translationY", 0, 140)
			.setDuration(0)
			.start();
		}

		menuItemLayout = (FrameLayout) findViewById(IdRes.arcMenuItem);
		arcMenuLayout = (FrameLayout) findViewById(IdRes.arcMenu);
		this.context = context;

		// The arc view gets the same count and angles used to place items, so the drawn sector
		// lines up with them; the setters below keep both in step.
		arcView = (ArcView) findViewById(IdRes.arcView);
		arcView.setItemCount(menuItemCount);
		arcView.setStartAngle(startAngle);
		arcView.setItemAngle(itemAngle);
		// Lets ArcView call showImageView once its sweep finishes.
		arcView.mArcFrameLayout = this;
	}
	
	/**
	 * The count is static, so setMenuItemCount on any instance changes what every instance
	 * reports.
	 */
	public static int getMenuItemCount() {
		return menuItemCount;
	}
	
	/**
	 * Adds the toggle button that opens and closes the menu.
	 * @param item Menu item to add.
	 */
	public void addMenu(final MenuItemData item) {
		// Inflated without attaching so its params can be resized first; each call adds another
		// button and toggleButton keeps only the newest.
		toggleButton = (ImageView) LayoutInflater.from(getContext())
				.inflate(LayoutRes.menu_item, this, false);

		// Tag 10 is the only case onClick handles; item views use tags from 0 and other listeners.
		toggleButton.setTag(10);
		toggleButton.setVisibility(View.VISIBLE);
		toggleButton.setOnClickListener(this);
		
		FrameLayout.LayoutParams frameData = toFrameParams(toggleButton);
		frameData.width = item.getWidth();
		frameData.height = item.getHeight();
		frameData.gravity = Gravity.CENTER;
		toggleButton.setLayoutParams(frameData);
		toggleButton.setImageResource(item.getImgResourceId());
		arcMenuLayout.addView(toggleButton);
	}
	
	/**
	 * Adds the menu item views, using the arc click listener.
	 * @param data List of MenuItemData contains all menu item image
	 */
	public void addMenuItem(List<MenuItemData> data) {
		// hideImageView and showImageView loop over this list's size to find items by tag. Views
		// are appended, so a second call leaves the earlier ones in place.
		menuItems = data;

		for (int i = 0; i < menuItems.size(); i++) {
			ImageView item = (ImageView) LayoutInflater.from(getContext())
					.inflate(LayoutRes.menu_item, this, false);

			item.setTag(i);
			item.setVisibility(View.INVISIBLE);
			// Uses the listener held now; a later setArcOnClickListener does not reach views
			// already added.
			item.setOnClickListener(arcOnClickListener);
			FrameLayout.LayoutParams frameData = toFrameParams(item);
			frameData.width = menuItems.get(i).getWidth();
			frameData.height = menuItems.get(i).getHeight();

			// Positions are computed once here from the current angles, radius and offset;
			// changing those later does not move existing items.
			frameData.leftMargin = getMarginLeft(i,
					(menuItems.get(i).getWidth() / 2));
			frameData.topMargin = getMarginTop(i,
					(menuItems.get(i).getWidth() / 2));
			frameData.gravity = Gravity.LEFT;
			item.setLayoutParams(frameData);
			item.setImageResource(menuItems.get(i).getImgResourceId());

			menuItemLayout.addView(item);
		}

	}

	/**
	 * Set your individual customized setting into menu item.
	 * @param data
	 * @param itemOnClickListener any implementation of OnClickListener interface
	 */
	public void addMenuItem(List<MenuItemData> data, View.OnClickListener itemOnClickListener) {
		menuItems = data;


		for (int i = 0; i < menuItems.size(); i++) {
			MenuItemData item = menuItems.get(i);
			ImageView itemImageView = (ImageView) LayoutInflater
					.from(getContext())
					.inflate(LayoutRes.menu_item, this, false);

			itemImageView.setTag(i);
			itemImageView.setVisibility(View.INVISIBLE);
			/** An id bigger than 0 is a custom view id. */
			if(item.getId() > 0){
				itemImageView.setId(item.getId());
			}
			itemImageView.setOnClickListener(itemOnClickListener);
			FrameLayout.LayoutParams frameData = toFrameParams(itemImageView);

			frameData.width = item.getWidth();
			frameData.height = item.getHeight();
			frameData.leftMargin = getMarginLeft(i, (item.getWidth() / 2));
			frameData.topMargin = getMarginTop(i, (item.getWidth() / 2));
			frameData.gravity = Gravity.LEFT;
			itemImageView.setLayoutParams(frameData);

			itemImageView.setImageResource(menuItems.get(i).getImgResourceId());

			menuItemLayout.addView(itemImageView);
		}

	}

	public View.OnClickListener getArcOnClickListener() {
		return arcOnClickListener;
	}

	/**
	 * Get side whose length is maximum amongst the 
	 * sides of an effective region of an visible angle.
	 * @param mMiddleAngle
	 * @param standardAngle
	 * @return
	 */
	public double getLineA(double mMiddleAngle, double standardAngle) {
		double a_length = 0;

		// On the four axes the distance to the square's edge is the radius itself.
		if (mMiddleAngle == 0 || mMiddleAngle == 90 || mMiddleAngle == 180
				|| mMiddleAngle == 270) {
			a_length = rectRadius;
		} else {
			// Law of sines with a right angle gives rectRadius / cos(standardAngle), the distance
			// from the centre to the bounding square's edge along the item's direction. With
			// rectRadius 150 and standardAngle 30 this is about 173.2.
			a_length = getSinLaw(rectRadius, 90d, 90 - standardAngle);
		}
		
		// abs is needed because standardAngle can lie beyond 90, e.g. 190 for a middle angle of
		// 100, where the cosine is negative.
		return Math.abs(a_length);
	}

	/**
	 * Get side from effective angle of visible range
	 * except the side with maximum length.
	 * Two out of there sides is found here.
	 * @param type Either top or left margin to be found.
	 * @param a_length side whose length is maximum amongst the sides
	 * @param mMiddleAngle
	 * @param standardAngle calculated angle
	 * @return distance as side length of a triangle
	 */
	public double getLineBorC(int type, double a_length, double mMiddleAngle,
			double standardAngle) {
		// Returns a coordinate from the top-left of the 2·rectRadius square: type 0 the horizontal
		// one (b), any other type the vertical one (c). Angles run clockwise from the right, as on
		// Android's canvas, so 90 is down.
		double result = 0;

		double b_length = 0;
		double c_length = 0;
		if (mMiddleAngle == 0) {
			/** RIGHT **/
			c_length = rectRadius;
			// On an axis the item sits two thirds of the radius out from the centre; with
			// rectRadius 150 and no offset, angle 0 gives b 250 and c 150.
			b_length = ((rectRadius) + ((rectRadius) / 3 * 2) + (menuOffset));
		} else if (mMiddleAngle == 90) {
			/** DOWN **/
			c_length = ((rectRadius) + ((rectRadius) / 3 * 2) + (menuOffset));
			b_length = rectRadius;
		} else if (mMiddleAngle == 180) {
			/** LEFT **/
			c_length = (rectRadius);
			b_length = (((rectRadius) / 3 * 1) - (menuOffset));
		} else if (mMiddleAngle == 270) {
			/** UP **/
			c_length = (((rectRadius) / 3 * 1) - (menuOffset));
			b_length = rectRadius;
		} else {
			// Here the caller passes two thirds of the edge distance; the sines split it into
			// horizontal and vertical parts, added to or taken from the centre by quadrant, with
			// menuOffset moving the same way. With rectRadius 150 and middle angle 30 it passes
			// about 115.5, giving b 250 and c about 207.7. Exact 45, 135 and 225 fall in the lower
			// range; 315 reaches the last branch.
			if (mMiddleAngle > 0 && mMiddleAngle <= 45) {
				b_length = (Math.abs(getSinLaw(a_length, 90 - standardAngle,
						90d))
						+ (rectRadius) + (menuOffset));
				c_length = (Math.abs(getSinLaw(a_length, standardAngle, 90d))
						+ (rectRadius) + (menuOffset));
			} else if (mMiddleAngle > 45 && mMiddleAngle < 90) {
				b_length = (Math.abs(getSinLaw(a_length, standardAngle, 90d))
						+ (rectRadius) + (menuOffset));
				c_length = (Math.abs(getSinLaw(a_length, 90 - standardAngle,
						90d))
						+ (rectRadius) + (menuOffset));
			} else if (mMiddleAngle > 90 && mMiddleAngle <= 135) {
				b_length = ((rectRadius) - (Math.abs(getSinLaw(a_length,
						standardAngle, 90d))) - (menuOffset));
				c_length = (Math.abs(getSinLaw(a_length, 90 - standardAngle,
						90d))
						+ (rectRadius) + (menuOffset));
			} else if (mMiddleAngle > 135 && mMiddleAngle < 180) {
				b_length = ((rectRadius) - (Math.abs(getSinLaw(a_length,
						90 - standardAngle, 90d))) - (menuOffset));
				c_length = (Math.abs(getSinLaw(a_length, standardAngle, 90d))
						+ (rectRadius) + (menuOffset));
			} else if (mMiddleAngle > 180 && mMiddleAngle <= 225) {
				b_length = ((rectRadius) - (Math.abs(getSinLaw(a_length,
						90 - standardAngle, 90d))) - (menuOffset));
				c_length = ((rectRadius) - (Math.abs(getSinLaw(a_length,
						standardAngle, 90d))) - (menuOffset));
			} else if (mMiddleAngle > 225 && mMiddleAngle < 270) {
				b_length = ((rectRadius) - (Math.abs(getSinLaw(a_length,
						standardAngle, 90d))) - (menuOffset));
				c_length = ((rectRadius) - (Math.abs(getSinLaw(a_length,
						90 - standardAngle, 90d))) - (menuOffset));
			} else if (mMiddleAngle > 270 && mMiddleAngle < 315) {
				b_length = (Math.abs(getSinLaw(a_length, standardAngle, 90d))
						+ (rectRadius) + (menuOffset));
				c_length = ((rectRadius) - (Math.abs(getSinLaw(a_length,
						90 - standardAngle, 90d))) - (menuOffset));
			} else {
				b_length = (Math.abs(getSinLaw(a_length, 90 - standardAngle,
						90d))
						+ (rectRadius) + (menuOffset));

				c_length = ((rectRadius) - (Math.abs(getSinLaw(a_length,
						standardAngle, 90d))) - (menuOffset));
			}
		}

		if (type == 0) {
			result = b_length;
		} else {
			result = c_length;
		}

		return result;
	}

	/**
	 * For instance find left margin of menu Item.
	 * @param i index
	 * @param imageHalfWidth half of width of image item to be added in menu
	 * @return left offset of individual menu item
	 */
	public int getMarginLeft(int i, int imageHalfWidth) {
		// With the defaults (start 150, 60 per item), item 0 has middle angle 180; for rectRadius
		// 150, no offset and a 60-wide image, b is 50 and the left margin 20.
		double mMiddleAngle = getMiddleAngle(i);
		double standardAngle = getStandardAngle(mMiddleAngle);
		double a_length = getLineA(mMiddleAngle, standardAngle);
		double b_length = getLineBorC(0, a_length / 3 * 2, mMiddleAngle,
				standardAngle);

		Log.i("TAG", "lineA : " + a_length);
		Log.i("TAG", "lineB : " + b_length);
		// Subtracting half the width puts the item's centre, not its corner, on the computed
		// point.
		return (int) Math.floor(b_length) - imageHalfWidth;
	}

	/**
	 * Calculation done similar with {@link #getMarginLeft(int, int)} method.
	 * @param i
	 * @param imageHalfWidth
	 * @return
	 */
	public int getMarginTop(int i, int imageHalfWidth) {
		double mMiddleAngle = getMiddleAngle(i);
		double standardAngle = getStandardAngle(mMiddleAngle);
		double a_length = getLineA(mMiddleAngle, standardAngle);
		double c_length = getLineBorC(1, a_length / 3 * 2, mMiddleAngle,
				standardAngle);
		Log.i("TAG", "lineA : " + a_length);
		Log.i("TAG", "lineC : " + c_length);

		return (int) Math.floor(c_length) - imageHalfWidth;
	}

	/**
	 * Calculate angle of its visible range lying at the centre
	 * of its minimum and maximum of effective range.
	 * @param i index
	 * @return middle angle of effective range.
	 */
	public double getMiddleAngle(int i) {
		// Middle of the item's slice: with start 150 and 60 per item, item 2 spans 270 to 330, so
		// 300.
		float mStart = startAngle + (i * itemAngle);
		float mEnd = startAngle + ((i + 1) * itemAngle);
		double mMiddleAngle = (mStart + mEnd)/2;
		// Wraps once only: 360 to 719 become 0 to 359, larger values come back unchanged. With the
		// defaults item 3 gives 360, which becomes 0.
		mMiddleAngle = (mMiddleAngle >= 360) ? mMiddleAngle - 360
				: mMiddleAngle;

		Log.w("TAG", "startAngle : " + mStart);
		Log.w("TAG", "endAngle : " + mEnd);
		Log.w("TAG", "middleAngle : " + mMiddleAngle);

		return mMiddleAngle;
	}

	/**
	 * Basic math of sine rule to find out side length of effective range.
	 * @param _b b side of sine rule
	 * @param _SinA angle whose opposite side is found
	 * @param _SinB angle of B side of this sine rule
	 * @return a side of sine rule corresponding to _SinA angle
	 */
	public Double getSinLaw(Double _b, Double _SinA, Double _SinB) {

		Double sinA = Math.sin(Math.toRadians(_SinA));
		Double sinB = Math.sin(Math.toRadians(_SinB));
		// a = b · sin A / sin B; a B of 0 divides by zero. The boxed parameters throw on a null
		// argument when unboxed.
		Double a_length = _b / sinB * sinA;
		Log.i("TAG", "getSinLaw _b : " + _b + " _SinA : " + _SinA + "_SinB : "
				+ _SinB);
		Log.i("TAG", "getSinLaw sinA : " + sinA + " sinB : " + sinB);
		Log.i("TAG", "getSinLaw a_length : " + a_length);

		return a_length;
	}

	/**
	 * Find an single angle from given angle that contained in one of art arc.
	 * @param mMiddleAngle angle to be normalized for standard angle
	 * @return a quadrant degree angle that can be used for further calculation
	 */
	public double getStandardAngle(double mMiddleAngle) {
		// Only the absolute sine and cosine of the result are used, so it need only match the
		// offset from the nearest axis in magnitude: 100 becomes 190, whose |sin| and |cos| equal
		// those of 10.
		double standardAngle = 0;

		if (0 < mMiddleAngle && mMiddleAngle < 45) {
			standardAngle = mMiddleAngle;
		} else if (45 < mMiddleAngle && mMiddleAngle < 90) {
			standardAngle = 90 - mMiddleAngle;
		} else if (90 < mMiddleAngle && mMiddleAngle < 135) {
			standardAngle = mMiddleAngle + 90;
		} else if (135 < mMiddleAngle && mMiddleAngle < 180) {
			standardAngle = 180 - mMiddleAngle;
		} else if (180 < mMiddleAngle && mMiddleAngle < 225) {
			standardAngle = mMiddleAngle + 180;
		} else if (225 < mMiddleAngle && mMiddleAngle < 270) {
			standardAngle = 270 - mMiddleAngle;
		} else if (270 < mMiddleAngle && mMiddleAngle < 315) {
			standardAngle = mMiddleAngle + 270;
		} else {
			// Also reached by 0, 45, 90, 135, 180, 225, 270 and 315 themselves, since the ranges
			// above exclude their ends.
			standardAngle = 360 - mMiddleAngle;
		}

		Log.i("TAG", "standardAngle : " + standardAngle);

		return standardAngle;
	}
	
	/**
	 * Hides menu items.
	 */
	public void hideImageView() {
		// Needs addMenu and addMenuItem to have run; toggleButton and menuItems are used without
		// checks.
		imageViewShowing = false;

		toggleButton.setRotation(0);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			ObjectAnimator
			.ofFloat(getChildAt(0), "translationX", 0, 140)
			.setDuration(300)
			.start();
			ObjectAnimator
			.ofFloat(getChildAt(0), "translationY", 0, 140)
			.setDuration(300)
			.start();
		}
		
		if (menuMode == MENU_MODE_NORMAL) {
			/** Clear the drawn arc **/
			arcView.isSectorShown = false;
			arcView.invalidate();
			// Resetting the sweep makes the next open grow the sector from zero; onDraw runs
			// later, so setting it after invalidate still takes effect.
			arcView.mSweep = 0;
		} else if (menuMode == MENU_MODE_SEQUENTIAL) {
			ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(300);

			menuItemLayout.startAnimation(sa);
		}

		/** Set to INVISIBLE all itemImageViews **/

		for (int i = 0; i < menuItems.size(); i++) {
			ImageView item = (ImageView) menuItemLayout.findViewWithTag(i);
			if (item != null) {
				item.setVisibility(View.INVISIBLE);
			}
		}
		imageViewShowing = false;
	}

	public boolean isImageViewShowing() {
		return imageViewShowing;
	}

	@Override
	public void onClick(View v) {
		// Parses the tag's string form, so a view without a tag throws here; only tag 10, the
		// toggle button, does anything.
		switch (Integer.valueOf(v.getTag().toString())) {
		case 10:
			if (imageViewShowing) {
				hideImageView();
			} else {
				imageViewShowing = true;
				if (menuMode == MENU_MODE_NORMAL) {
					/** Draw the arc background with animation **/
					arcView.isSectorShown = true;
					// Items are not shown here in normal mode; ArcView calls showImageView once
					// the sector has fully swept.
					arcView.invalidate();
				}

				if (menuMode == MENU_MODE_SEQUENTIAL) {
					/** Show with sequential animation **/
					showImageView();
				}
				
				// hideImageView sets this back to 0.
				toggleButton.setRotation(45);// rotate 45 degree

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					ObjectAnimator
					.ofFloat(getChildAt(0), "translationX", 140, 0)
					.setDuration(300)
					.start();
					ObjectAnimator
					.ofFloat(getChildAt(0), "translationY", 140, 0)
					.setDuration(300)
					.start();
				}
			}
			break;
		}

	}

	public void setArcOnClickListener(View.OnClickListener onClickListener) {
		arcOnClickListener = onClickListener;
	}

	/**
	 * Sets the angle covered by each menu item.
	 * @param itemDegree
	 */
	public void setItemDegree(float itemDegree) {
		// Item margins are fixed when addMenuItem runs, so change angles, count and offset before
		// adding items.
		this.itemAngle = itemDegree;
		arcView.setItemAngle(itemDegree);
	}

	/**
	 * Sets the menu resource id.
	 * @param menuBgResId background drawable resource id
	 */
	public void setMenuBg(int menuBgResId) {
		if (arcView != null) {
			arcView.setMenuBg(menuBgResId);
		}
	}

	/**
	 * Sets number of menu items on the arc.
	 * @param menuItemCount
	 */
	public void setMenuItemCount(int menuItemCount) {
		// This changes the count for every ArcFrameLayout, but only this instance's arcView.
		ArcFrameLayout.menuItemCount = menuItemCount;
		arcView.setItemCount(menuItemCount);
	}

	public void setMenuMode(int menuMode) {
		this.menuMode = menuMode;
		// Only sequential mode changes visibility; setting mode 1 afterwards leaves arcView GONE.
		if (this.menuMode == MENU_MODE_SEQUENTIAL) {
			arcView.setVisibility(View.GONE);
		}
	}

	public void setMenuOffset(double mMenuOffset) {
		this.menuOffset = mMenuOffset;
	}

	/***
	 * Diameter of this frame layout region for adding effective menu area.
	 * @param viewWidth diameter of layout
	 */
	public void setRectRadiusSize(int viewWidth) {
		// viewWidth / 2 is integer division before widening: 301 gives 150.0.
		rectRadius = viewWidth / 2;
		Log.i("TAG", "mRectRadius : " + rectRadius);
	}
	

	/**
	 * Sets start angle of the menu.
	 * @param startDegree
	 */
	public void setStartDegree(float startDegree) {
		this.startAngle = startDegree;
		arcView.setStartAngle(startDegree);
	}

	/**
	 * show menu item with sequence and scale animation.
	 */
	public void showImageView() {
		// In normal mode ArcView calls this on every draw after the sweep completes, so repeating
		// it must be harmless; in sequential mode arcView is GONE and onClick calls it instead.
		if (menuMode == MENU_MODE_SEQUENTIAL) {
			ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(300);

			menuItemLayout.startAnimation(sa);
		}

		/** Set to VISIBLE all itemImageViews **/

		for (int i = 0; i < menuItems.size(); i++) {
			ImageView item = (ImageView) menuItemLayout.findViewWithTag(i);
			if (item != null) {
				item.setVisibility(View.VISIBLE);
			}
		}
	}
}

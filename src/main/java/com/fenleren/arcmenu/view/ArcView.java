/*
 * Draws a pie-sector background that grows in steps from startAngle until it spans itemCount *
 * itemAngle degrees, filled with a bitmap scaled into the view. ArcFrameLayout sets the count, the
 * angles and the background, and it toggles isSectorShown and mSweep. While the sector is shown,
 * each onDraw adds 10 degrees and invalidates again. Once the sweep reaches the total, onDraw
 * calls showImageView on the owning layout. mArcFrameLayout must therefore be set before the
 * sector is first shown.
 */
package com.fenleren.arcmenu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenleren.arcmenu.DrawableRes;

@SuppressLint("DrawAllocation") 
public class ArcView extends View{

	/** This arcview's layout instance. */
	public ArcFrameLayout mArcFrameLayout;
	private int centerX = 0;
	private int centerY = 0;
	private int itemCount = 3;
	private float itemAngle;
	private Paint paint;
	private RectF bitmapRect,viewRect;
	public boolean isSectorShown = false;
	public float mSweep;
	private float startAngle;
	private Bitmap bitmap;
	private int menuBgResId = 0;
	
	public ArcView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public ArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);		
	}

	public ArcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle); 
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {		
		paint = new Paint();
		paint.setAntiAlias(true);
		menuBgResId = DrawableRes.icon_back;
		invalidate();
	}
	
	private void drawSector(Canvas canvas, RectF rectf) {		     
		// useCenter true closes the arc to the center, giving a filled wedge; canvas angles run
		// clockwise from the positive x axis.
		canvas.drawArc(rectf, startAngle, mSweep, true, paint);
	}
	
	/**
	 * A BitmapDrawable hands back its own bitmap; any other drawable is rendered at its minimum
	 * size, which must be positive for createBitmap.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getMinimumWidth(),
						drawable.getMinimumHeight(),
						Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}
	
	public float getItemAngle() {
		return itemAngle;
	}

	public int getItemCount() {
		return itemCount;
	}

	public Shader getShader(Matrix matrix, Bitmap bitmap) {
		// CLAMP extends edge pixels beyond the image, and the local matrix places the bitmap in
		// view coordinates.
		Shader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		mBitmapShader.setLocalMatrix(matrix);
		return mBitmapShader;
	}

	public float getStartAngle() {
		return startAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {	

		if(centerX == 0 || centerY == 0){ 
			this.centerX = getWidth() / 2;
			this.centerY = getHeight() / 2;
		}
	
		if (isSectorShown) {
				
			// The bitmap is cached here, so a setMenuBg call made after the first shown draw does
			// not change the drawn image.
			if (bitmap == null) {
				bitmap = drawableToBitmap((getResources().getDrawable(menuBgResId)));
				
				bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
				viewRect = new RectF(0, 0, getWidth(), getHeight());
				
				Matrix mMatrix = new Matrix();
				
				mMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
				
				paint.setShader(getShader(mMatrix, bitmap));
				
				// mapRect overwrites viewRect with the fitted bitmap bounds. For example, a 100x50
				// bitmap in a 200x200 view scales by 2 and becomes (0,50,200,150).
				mMatrix.mapRect(viewRect, bitmapRect);				
			}
			
			// With ArcFrameLayout's defaults of 6 items at 60 degrees, the total is 360, reached
			// after 36 frames. A total that is not a multiple of 10 overshoots: 95 stops at 100.
			if(mSweep < (itemCount * itemAngle)){
				mSweep = mSweep + 10.0f;
				drawSector(canvas, this.viewRect);
				invalidate();
			}else{
				// Runs on every redraw after the sweep completes, not just once.
				mArcFrameLayout.showImageView();
				drawSector(canvas, this.viewRect);
			}
			
		} else {
			// ArcFrameLayout resets mSweep to 0 on hide, so the next show animates again from
			// zero.
			canvas.drawColor(Color.TRANSPARENT);
		}

	}

	public void setItemAngle(float itemAngle) {
		this.itemAngle = itemAngle;
	}

	public void setItemCount(int itemCount){
		this.itemCount = itemCount;
	}
	
	public void setMenuBg(int menuBgResId) {
		this.menuBgResId = menuBgResId;		
	}
	
	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

}

/*
 * Page indicator row of dot images: setResourceId picks the on and off drawables, setPageCount
 * rebuilds the dots with all of them off, and updatePage lights the dot at the page index.
 */
package org.garvivo.android.lululolowallpaper04;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PageControlLayout extends LinearLayout {

	private int mResOn;
	private int mResOff;

	public PageControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call this before setPageCount, which gives new dots the off image.
	 */
	public void setResourceId(int on, int off) {
		mResOn	= on;
		mResOff	= off;
	}

	public void setPageCount(int count) {
		removeAllViews();
		for(int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(mResOff);
			addView(dot);
		}
	}

	public void updatePage(int page) {
		// With a page out of range, such as -1, every dot shows off.
		for(int i = 0; i < getChildCount(); i++) {
			((ImageView)getChildAt(i)).setImageResource(i == page ? mResOn : mResOff);
		}
	}
}

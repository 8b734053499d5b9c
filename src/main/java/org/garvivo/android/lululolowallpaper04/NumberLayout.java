/*
 * Linear layout holding one text view that it creates itself; set shows the given integer in
 * decimal, so 7 becomes "7".
 */
package org.garvivo.android.lululolowallpaper04;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberLayout extends LinearLayout {

	private TextView mText;

	public NumberLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mText = new TextView(context);
		addView(mText);
	}

	public void set(int number) {
		mText.setText(String.valueOf(number));
	}
}

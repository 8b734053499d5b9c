/*
 * Image view that spins two full turns in 1.5 seconds and then calls the listener, which must be
 * set before start.
 */
package org.garvivo.android.lululolowallpaper04;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ArtsGachaAnimImageView extends ImageView {

	public interface OnGachaListener {
		public void onAnimEnd();
	}

	private OnGachaListener mListener = null;

	public ArtsGachaAnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnListener(OnGachaListener listener) {
		mListener = listener;
	}

	public void start() {
		// Resetting to 0 lets each start spin 720 degrees again; otherwise a second call would
		// already sit at 720 and not turn.
		setRotation(0);
		animate().rotation(720).setDuration(1500).withEndAction(new Runnable() {
			@Override
			public void run() {
				mListener.onAnimEnd();
			}
		});
	}
}

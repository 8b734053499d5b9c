/*
 * Attaches a banner ad across the bottom of an activity, over its existing content, and starts
 * loading it; each call to start adds another banner.
 */
package org.garvivo.android.lululolowallpaper04;

import adnetwork.BannerView;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

public class ArtsAdManager {

	private Activity mActivity;

	public ArtsAdManager(Activity activity) {
		mActivity = activity;
	}

	public void start() {
		BannerView banner = new BannerView(mActivity);
		mActivity.addContentView(banner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		banner.load();
	}
}

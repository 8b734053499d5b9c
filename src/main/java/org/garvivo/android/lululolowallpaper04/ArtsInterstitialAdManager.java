/*
 * Wraps one interstitial ad: init starts a load, and showAuto shows the ad if it is loaded or
 * reports an error otherwise.
 */
package org.garvivo.android.lululolowallpaper04;

import adnetwork.InterstitialAd;
import android.app.Activity;

public class ArtsInterstitialAdManager {

	public interface ArtsInterstitialListener {
		public void onShowAd();
		public void onErrorAd();
	}

	private InterstitialAd mInterstitialAd;

	public ArtsInterstitialAdManager(Activity activity) {
		mInterstitialAd = new InterstitialAd(activity);
	}

	public void init() {
		mInterstitialAd.load();
	}

	public void showAuto(ArtsInterstitialListener listener) {
		if(mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			listener.onShowAd();
		}
		else {
			listener.onErrorAd();
		}
		// Reloading after both outcomes keeps an ad coming for the next call.
		mInterstitialAd.load();
	}

	public void onDestroy() {
		mInterstitialAd.destroy();
	}
}

/*
 * Stand-in for the ad network's SDK, not the network itself: an ad "loads" after a short
 * delay on the main looper while the device reports a connected network, and a shown
 * interstitial is a plain dialog that the user closes.
 */
package adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	static final long LOAD_DELAY = 1000;

	private final Activity mActivity;
	private boolean mLoaded = false;
	private AlertDialog mDialog = null;

	public InterstitialAd(Activity activity) {
		mActivity = activity;
	}

	/* runs onLoaded after the delay, if the device is online by then */
	static void load(Context context, final Runnable onLoaded) {
		final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if(info != null && info.isConnected()) {
					onLoaded.run();
				}
			}
		}, LOAD_DELAY);
	}

	public void load() {
		load(mActivity, new Runnable() {
			@Override
			public void run() {
				mLoaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		mDialog = new AlertDialog.Builder(mActivity)
			.setMessage("Ad")
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}

	public void destroy() {
		mLoaded = false;
		if(mDialog != null) {
			mDialog.dismiss();
		}
	}
}

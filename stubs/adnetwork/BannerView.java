/*
 * Stand-in for the ad network's banner, not the network itself: it stays hidden until an ad
 * "loads" (see InterstitialAd.load), then shows a plain label.
 */
package adnetwork;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class BannerView extends TextView {

	public BannerView(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	public void load() {
		InterstitialAd.load(getContext(), new Runnable() {
			@Override
			public void run() {
				setText("Ad");
				setVisibility(View.VISIBLE);
			}
		});
	}
}

/*
 * Screen whose whole content is a web view that loads a fixed store listing page when it is
 * created.
 */
package org.garvivo.android.lululolowallpaper04;

import android.os.Bundle;
import android.webkit.WebView;

public class MoreAppsActivity extends PesoBaseActivity {
	private static final String URL = "http://market.example/lite/market.php?from=lululolowallpaper04&type=pub&val=peso.apps.pub.arts";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(URL);
	}
}

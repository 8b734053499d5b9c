/*
 * Opens the system share chooser with a plain-text message made of the app name, a space and a
 * fixed store link.
 */
package org.garvivo.android.lululolowallpaper04;

import android.app.Activity;
import android.content.Intent;

public class ArtsShare {
	private static final String URL = "http://market.example/lite/market.php?from=lululolowallpaper04&type=detail&val=org.garvivo.android.lululolowallpaper04";

	public static void openDialog(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + URL);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
	}
}

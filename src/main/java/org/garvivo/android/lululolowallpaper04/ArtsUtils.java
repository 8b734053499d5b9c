/*
 * Launches a view intent for a URL; startActivity2 behaves exactly like startActivity.
 */
package org.garvivo.android.lululolowallpaper04;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ArtsUtils {

	public static void startActivity(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/* store pages */
	public static void startActivity2(Activity activity, String url) {
		startActivity(activity, url);
	}
}

/*
 * Process-wide store of integer settings in the "arts_config" preferences file; init must run
 * before read or write, because both use the preferences it opens.
 */
package org.garvivo.android.lululolowallpaper04;

import android.content.Context;
import android.content.SharedPreferences;

public class ArtsConfig {

	private static ArtsConfig sInstance = new ArtsConfig();

	private SharedPreferences mPref = null;

	public static ArtsConfig getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		mPref = context.getSharedPreferences("arts_config", Context.MODE_PRIVATE);
	}

	public int read(String key, int defValue) {
		return mPref.getInt(key, defValue);
	}

	public void write(String key, int value) {
		mPref.edit().putInt(key, value).commit();
	}
}

/*
 * Tracks which of 80 wallpapers are unlocked, in a static array mirrored to the "point_utils"
 * preferences; init loads the array, setEnable updates both the array and the preferences, and
 * isComplete checks every entry.
 */
package org.garvivo.android.lululolowallpaper04;

import android.content.Context;
import android.content.SharedPreferences;

public class PointUtils {
	private static final int SIZE	= 80;
	/* wallpapers 0 to 11 need no points */
	private static final int FREE	= 12;

	private static boolean[] sEnable = new boolean[SIZE];

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences("point_utils", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		SharedPreferences pref = getPref(context);
		for(int i = 0; i < SIZE; i++) {
			// Indices below FREE count as unlocked whatever is stored; the others read
			// "enable_<i>", which is false when absent.
			sEnable[i] = i < FREE || pref.getBoolean("enable_" + i, false);
		}
	}

	public static boolean isEnable(int index) {
		// The index must be 0 to 79, or the array access throws.
		return sEnable[index];
	}

	public static void setEnable(Context context, int index, boolean enable) {
		sEnable[index] = enable;
		getPref(context).edit().putBoolean("enable_" + index, enable).commit();
	}

	public static boolean isComplete() {
		for(int i = 0; i < SIZE; i++) {
			if(!sEnable[i]) {
				return false;
			}
		}
		return true;
	}
}

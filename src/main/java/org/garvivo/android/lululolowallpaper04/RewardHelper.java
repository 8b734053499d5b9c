/*
 * Static helpers that read and write an integer point total through the ArtsConfig singleton under
 * one fixed key, passing 0 to read() in getPoint().
 */
package org.garvivo.android.lululolowallpaper04;

public class RewardHelper {

	private static final String PREF_KEY_METAPS_POINT = "pref_key_metaps_point";

	public static int getPoint() {
		ArtsConfig config = ArtsConfig.getInstance();
		return config.read(PREF_KEY_METAPS_POINT, 0);
	}

	public static void setPoint(int point) {
		ArtsConfig config = ArtsConfig.getInstance();
		config.write(PREF_KEY_METAPS_POINT, point);
	}
}

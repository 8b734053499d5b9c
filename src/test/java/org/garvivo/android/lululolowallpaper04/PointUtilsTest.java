/*
 * Checks that PointUtils treats wallpapers 0 to 11 as unlocked, keeps unlocks across init, and
 * reports completion only when all 80 are unlocked.
 */
package org.garvivo.android.lululolowallpaper04;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PointUtilsTest {

	@Test
	public void freeOnesUnlockedAndUnlocksKept() {
		Context context = RuntimeEnvironment.getApplication();
		PointUtils.init(context);
		assertTrue(PointUtils.isEnable(0));
		assertTrue(PointUtils.isEnable(11));
		assertFalse(PointUtils.isEnable(12));
		PointUtils.setEnable(context, 40, true);
		// Running init again reloads from preferences, so a true at 40 proves the value was stored
		// and not only held in the array.
		PointUtils.init(context);
		assertTrue(PointUtils.isEnable(40));
		assertFalse(PointUtils.isEnable(41));
	}

	@Test
	public void completeOnlyWhenAllUnlocked() {
		Context context = RuntimeEnvironment.getApplication();
		PointUtils.init(context);
		for(int i = 12; i < 79; i++) {
			PointUtils.setEnable(context, i, true);
		}
		// Wallpaper 79 is still locked, so the set is not yet complete.
		assertFalse(PointUtils.isComplete());
		PointUtils.setEnable(context, 79, true);
		assertTrue(PointUtils.isComplete());
	}
}

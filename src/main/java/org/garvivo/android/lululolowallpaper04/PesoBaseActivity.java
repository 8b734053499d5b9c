/*
 * Base activity that gives subclasses a 30-millisecond vibration helper using the system vibrator.
 */
package org.garvivo.android.lululolowallpaper04;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class PesoBaseActivity extends Activity {

	protected void vibrate() {
		Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(30);
	}
}

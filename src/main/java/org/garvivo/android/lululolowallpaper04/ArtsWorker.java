/*
 * Runs a listener callback on the main thread after a delay, whichever thread schedules it.
 */
package org.garvivo.android.lululolowallpaper04;

import android.os.Handler;
import android.os.Looper;

public class ArtsWorker {

	public interface OnTimerListener {
		public void onTime();
	}

	public static void postDelayed(final OnTimerListener listener, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onTime();
			}
		}, delayMillis);
	}
}

/*
 * Application subclass that sets up the ArtsConfig singleton with the application context once,
 * when the app process starts.
 */
package org.garvivo.android.lululolowallpaper04;

import android.app.Application;

public class PesoApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		ArtsConfig config = ArtsConfig.getInstance();
		config.init(getApplicationContext());
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
}

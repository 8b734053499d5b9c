/*
 * Alert dialog subclass that adds nothing to its parent.
 */
package org.garvivo.android.lululolowallpaper04;

import android.app.AlertDialog;
import android.content.Context;

public class GarvivoDialog extends AlertDialog {

	public GarvivoDialog(Context context) {
		super(context);
	}
}

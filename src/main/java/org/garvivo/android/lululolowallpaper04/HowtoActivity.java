/*
 * Screen whose only content is a single text view showing the howto string resource.
 */
package org.garvivo.android.lululolowallpaper04;

import android.os.Bundle;
import android.widget.TextView;

public class HowtoActivity extends PesoBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.howto);
		setContentView(text);
	}
}

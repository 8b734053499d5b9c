/*
 * Launches MainActivity in Robolectric, lets time pass on the main looper, then prints the visible
 * view tree with two spaces of indent per level. Each line names the view by its resource id, or
 * by its class when it has none, and adds the text, the pager's position, or which indicator dot
 * is lit.
 */
package org.garvivo.android.lululolowallpaper04;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* Starts the app as the launcher does and prints what is on MainActivity's screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advances the paused main looper so that delayed tasks due within 1.5 seconds run before
		// printing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with its whole subtree.
		if(view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
		if(view instanceof TextView) {
			line += " \"" + ((TextView)view).getText() + "\"";
		}
		if(view instanceof PageHorizontalScrollView) {
			PageHorizontalScrollView pages = (PageHorizontalScrollView)view;
			line += " page " + pages.getCurrentPage() + " of " + pages.getPageCount();
		}
		if(view instanceof PageControlLayout) {
			ViewGroup dots = (ViewGroup)view;
			for(int i = 0; i < dots.getChildCount(); i++) {
				if(shadowOf(((ImageView)dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.kabegami_pager_on) {
					line += " dot " + i + " on of " + dots.getChildCount();
				}
			}
		}
		System.out.println(indent + line);
		// The indicator dots are summed up on their parent's line, so they are not printed as
		// children.
		if(view instanceof ViewGroup && !(view instanceof PageControlLayout)) {
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
			}
		}
	}
}

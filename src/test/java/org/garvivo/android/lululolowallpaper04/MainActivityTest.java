/*
 * Robolectric tests that drive MainActivity through its views and check the gallery pager, the
 * indicator dots, the points counter, dialogs, stored settings and started intents. Helpers start
 * the activity and advance the main looper, look up views inside one page, read the lit dot and
 * the points text, and fake a swipe. Tests seed state through RewardHelper, PointUtils and
 * ArtsConfig before calling start, so the activity finds that state when it is created.
 */
package org.garvivo.android.lululolowallpaper04;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adnetwork.BannerView;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs the full activity lifecycle, then 1.5 seconds of delayed main-looper work, so that work
	 * posted during creation, such as the banner's one-second load, has run by the time assertions
	 * start.
	 */
	private static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(1500);
		return activity;
	}

	/**
	 * Robolectric's paused looper does not advance on its own, so tests call this to run every
	 * task that falls due within the given time.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static PageHorizontalScrollView pages(MainActivity activity) {
		return (PageHorizontalScrollView)activity.findViewById(R.id.PageHScrollView);
	}

	/* the wallpaper's view, with index/4 as its page: ids 01 to 04 in a row */
	private static View cell(MainActivity activity, int page, int id) {
		// The same cell ids repeat on every page, so the search is limited to one page's view to
		// get that page's copy.
		return pages(activity).getPageViewAt(page).findViewById(id);
	}

	/**
	 * Returns the index of the dot whose drawable was made from the on resource, or -1 if none is
	 * lit; the test fails if a second dot is lit.
	 */
	private static int dotOn(MainActivity activity) {
		ViewGroup dots = (ViewGroup)activity.findViewById(R.id.PageControl);
		int on = -1;
		for(int i = 0; i < dots.getChildCount(); i++) {
			if(shadowOf(((ImageView)dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.kabegami_pager_on) {
				assertEquals(-1, on);
				on = i;
			}
		}
		return on;
	}

	/**
	 * Reads the first child of the number layout, which is the text view NumberLayout creates.
	 */
	private static String points(MainActivity activity) {
		return ((TextView)((ViewGroup)activity.findViewById(R.id.LayoutNumber)).getChildAt(0)).getText().toString();
	}

	/**
	 * Latest dialog shown in the test, or null if none has been shown; the offline and review
	 * tests rely on that null.
	 */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Fakes a horizontal drag at y 50: a down at fromX, four moves at quarter steps 10 ms apart,
	 * then an up at toX 50 ms after the down. For 300 to 20 the moves pass 230, 160, 90 and 20.
	 */
	private static void swipe(View view, int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		for(int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 50, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	/**
	 * Seeds 7 points and saved index 9; at four per page, 9 gives page 2 and its second slot, so
	 * ImageFocus02 on page 2 must be the one shown.
	 */
	@Test
	public void startShowsGalleryOnSavedPage() {
		RewardHelper.setPoint(7);
		ArtsConfig.getInstance().write("pref_wallpaper_index", 9);
		MainActivity activity = start();
		PageHorizontalScrollView pages = pages(activity);
		assertEquals(View.VISIBLE, pages.getVisibility());
		// 22 pages are expected: pages 0 to 19 hold wallpapers 0 to 79, page 20 holds the special
		// one and page 21 the row of links.
		assertEquals(22, pages.getPageCount());
		assertEquals(2, pages.getCurrentPage());
		// The scroll offset is the page times the width, so page 2 sits at twice the pager width.
		assertEquals(2 * pages.getWidth(), pages.getScrollX());
		assertEquals(2, dotOn(activity));
		assertEquals("7", points(activity));
		assertEquals(View.VISIBLE, cell(activity, 2, R.id.ImageFocus02).getVisibility());
		assertEquals(View.GONE, cell(activity, 0, R.id.ImageFocus01).getVisibility());
		// Wallpaper 11 (page 2, slot 4) is free and shows no key; wallpaper 12 (page 3, slot 1) is
		// the first locked one, and the link page shows none.
		assertEquals(View.GONE, cell(activity, 2, R.id.ImageKey04).getVisibility());
		assertEquals(View.VISIBLE, cell(activity, 3, R.id.ImageKey01).getVisibility());
		assertEquals(View.GONE, cell(activity, 21, R.id.ImageKey01).getVisibility());
	}

	/**
	 * A leftward drag of 280 pixels must advance one page and move the lit dot with it; the drag
	 * back returns to page 0.
	 */
	@Test
	public void swipeTurnsPages() {
		MainActivity activity = start();
		swipe(pages(activity), 300, 20);
		assertEquals(1, pages(activity).getCurrentPage());
		assertEquals(1, dotOn(activity));
		swipe(pages(activity), 20, 300);
		assertEquals(0, pages(activity).getCurrentPage());
		assertEquals(0, dotOn(activity));
	}

	/**
	 * Clicking wallpaper 5 (page 1, slot 2) moves the focus off page 0 slot 1; after a restart the
	 * pager must reopen on page 1, which shows the choice was stored.
	 */
	@Test
	public void choosingWallpaperIsKeptForNextStart() {
		MainActivity activity = start();
		cell(activity, 1, R.id.ImageWallpaper02).performClick();
		assertEquals(View.GONE, cell(activity, 0, R.id.ImageFocus01).getVisibility());
		assertEquals(View.VISIBLE, cell(activity, 1, R.id.ImageFocus02).getVisibility());
		activity = start();
		assertEquals(1, pages(activity).getCurrentPage());
		assertEquals(View.VISIBLE, cell(activity, 1, R.id.ImageFocus02).getVisibility());
	}

	/**
	 * Wallpaper 12 must cost 3 points: with 5 points the confirm message must contain 3 and then
	 * 5, and the regex allows only non-digits around them.
	 */
	@Test
	public void unlockingSpendsPoints() {
		RewardHelper.setPoint(5);
		MainActivity activity = start();
		View wallpaper = cell(activity, 3, R.id.ImageWallpaper01);
		wallpaper.performClick();
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.ImageThumb).getVisibility());
		assertTrue(((TextView)dialog().findViewById(R.id.TextMessage)).getText().toString().matches("\\D*3\\D*5\\D*"));
		// Declining closes the dialog and leaves both the points and the lock unchanged.
		dialog().findViewById(R.id.ButtonNo).performClick();
		assertFalse(dialog().isShowing());
		assertFalse(PointUtils.isEnable(12));
		assertEquals(5, RewardHelper.getPoint());

		wallpaper.performClick();
		// Accepting takes 5 down to 2, updates the counter, hides the key and brings up a
		// follow-up dialog that ButtonOk closes.
		dialog().findViewById(R.id.ButtonYes).performClick();
		assertEquals(2, RewardHelper.getPoint());
		assertEquals("2", points(activity));
		assertEquals(View.GONE, cell(activity, 3, R.id.ImageKey01).getVisibility());
		Dialog got = dialog();
		got.findViewById(R.id.ButtonOk).performClick();
		assertFalse(got.isShowing());
		// A fresh start must still show the wallpaper unlocked, so the unlock was stored.
		assertEquals(View.GONE, cell(start(), 3, R.id.ImageKey01).getVisibility());
	}

	/**
	 * With 2 points, fewer than the 3 needed, the dialog must have no yes button, only back, and
	 * nothing may be spent.
	 */
	@Test
	public void lockedWallpaperNeedsEnoughPoints() {
		RewardHelper.setPoint(2);
		MainActivity activity = start();
		cell(activity, 3, R.id.ImageWallpaper01).performClick();
		assertNull(dialog().findViewById(R.id.ButtonYes));
		dialog().findViewById(R.id.ButtonBack).performClick();
		assertFalse(dialog().isShowing());
		assertEquals(2, RewardHelper.getPoint());
		assertFalse(PointUtils.isEnable(12));
	}

	/**
	 * Unlocks 12 to 78 and leaves 79 locked, one short of a full set; until then the special
	 * wallpaper on page 20 must not take the focus.
	 */
	@Test
	public void specialWallpaperNeedsFullSet() {
		for(int i = 12; i < 79; i++) {
			PointUtils.setEnable(RuntimeEnvironment.getApplication(), i, true);
		}
		RewardHelper.setPoint(3);
		MainActivity activity = start();
		ImageView special = (ImageView)cell(activity, 20, R.id.ImageWallpaper);
		special.performClick();
		dialog().findViewById(R.id.ButtonBack).performClick();
		assertEquals(View.GONE, cell(activity, 20, R.id.ImageFocus).getVisibility());

		// Wallpaper 79 is page 19, slot 4; buying it with the 3 points completes the set, after
		// which the special image must change drawable and take the focus.
		cell(activity, 19, R.id.ImageWallpaper04).performClick();
		dialog().findViewById(R.id.ButtonYes).performClick();
		assertEquals(R.drawable.thumb_neco_lw00, shadowOf(special.getDrawable()).getCreatedFromResId());
		special.performClick();
		assertEquals(View.VISIBLE, cell(activity, 20, R.id.ImageFocus).getVisibility());
		// The special wallpaper is stored as index 80, one past the last regular index.
		assertEquals(80, ArtsConfig.getInstance().read("pref_wallpaper_index", 0));
	}

	/**
	 * Each draw must vibrate and show the spinning view; 3 seconds later the view must be hidden
	 * and a dialog open, and dismissing it must leave one more point on the counter.
	 */
	@Test
	public void gachaWinsPointWithAd() {
		MainActivity activity = start();
		View gacha = activity.findViewById(R.id.GachaAnimView);
		for(int draw = 1; draw <= 2; draw++) {
			activity.findViewById(R.id.ButtonGameGacha).performClick();
			assertTrue(shadowOf(activity.getSystemService(Vibrator.class)).isVibrating());
			assertEquals(View.VISIBLE, gacha.getVisibility());
			idle(3000);
			assertEquals(View.GONE, gacha.getVisibility());
			assertTrue(dialog().isShowing());
			dialog().dismiss();
			assertEquals(String.valueOf(draw), points(activity));
		}
		// The two points won must still be there after a restart.
		assertEquals("2", points(start()));
	}

	/**
	 * With no active network, ad loads never complete, and the draw must show the miss image
	 * instead of a dialog.
	 */
	@Test
	public void gachaMissesWhenOffline() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MainActivity activity = start();
		View miss = activity.findViewById(R.id.ImageGachaMiss);
		activity.findViewById(R.id.ButtonGameGacha).performClick();
		idle(3000);
		assertEquals(View.VISIBLE, miss.getVisibility());
		assertNull(dialog());
		// The miss must close both by a tap and by the back key, which the activity must report as
		// handled; no point is gained either way.
		miss.performClick();
		assertEquals(View.GONE, miss.getVisibility());
		activity.findViewById(R.id.ButtonGameGacha).performClick();
		idle(3000);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, miss.getVisibility());
		assertEquals(0, RewardHelper.getPoint());
	}

	/**
	 * addContentView appends the banner, so it is the last child of the content frame; it becomes
	 * visible only once its one-second load has run on a connected network.
	 */
	@Test
	public void bannerShowsAfterStart() {
		ViewGroup content = (ViewGroup)start().findViewById(android.R.id.content);
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertTrue(banner instanceof BannerView);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	/**
	 * The first dialog must open at 100 of 200 and the second at the 150 set before, so OK must
	 * apply the value; the saved setting is checked at the end.
	 */
	@Test
	public void brightnessIsSaved() {
		MainActivity activity = start();
		for(int expected : new int[] {100, 150}) {
			activity.findViewById(R.id.ButtonBright).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("brightness", shadowOf(dialog).getTitle().toString());
			SeekBar seekbar = (SeekBar)dialog.findViewById(R.id.seekbar);
			assertEquals(200, seekbar.getMax());
			assertEquals(expected, seekbar.getProgress());
			seekbar.setProgress(150);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs any work posted by the click before the next round opens the dialog.
			idle(100);
		}
		assertEquals(150, ArtsConfig.getInstance().read("pref_brightness", 0));
	}

	@Test
	public void howtoAndMoreAppsOpen() {
		MainActivity activity = start();
		activity.findViewById(R.id.ButtonHowto).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Replays the started intent into a new HowtoActivity and checks that its only text view
		// mentions gacha.
		TextView text = (TextView)((ViewGroup)Robolectric.buildActivity(HowtoActivity.class, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().contains("gacha"));

		activity.findViewById(R.id.ButtonMoreApps).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		// The same for MoreAppsActivity: the last URL its web view loaded must be the publisher
		// page.
		WebView web = (WebView)((ViewGroup)Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("type=pub&val=peso.apps.pub.arts"));
	}

	/**
	 * On page 21 the four link cells must open the store detail page, a social page, the share
	 * chooser and the publisher page, in that order.
	 */
	@Test
	public void prRowOpensPages() {
		MainActivity activity = start();
		int[] ids = {R.id.ImageWallpaper01, R.id.ImageWallpaper02, R.id.ImageWallpaper03, R.id.ImageWallpaper04};
		String[] expected = {"type=detail&val=org.garvivo.android.lululolowallpaper04", "social.example/pages/sample-page", "type=detail&val=org.garvivo.android.lululolowallpaper04", "type=pub&val=peso.apps.pub.arts"};
		for(int i = 0; i < 4; i++) {
			cell(activity, 21, ids[i]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// The third cell shares instead of viewing, so its chooser intent is unwrapped to
			// check the text of the inner send intent.
			if(i == 2) {
				assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
				intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(Intent.ACTION_SEND, intent.getAction());
				assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(expected[i]));
			}
			else {
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertTrue(intent.getDataString().endsWith(expected[i]));
			}
		}
	}

	/**
	 * The first five starts must show no dialog; the sixth shows one that the back key cannot
	 * close, and its yes button opens the store detail page.
	 */
	@Test
	public void reviewAsksAtSixthStartOnly() {
		for(int i = 0; i < 5; i++) {
			start();
			assertNull(dialog());
		}
		MainActivity activity = start();
		Dialog review = dialog();
		review.onBackPressed();
		assertTrue(review.isShowing());
		review.findViewById(R.id.ButtonYes).performClick();
		assertFalse(review.isShowing());
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("type=detail&val=org.garvivo.android.lululolowallpaper04"));
		// Clearing the recorded dialogs makes the null check after the seventh start see only
		// dialogs from that start.
		ShadowDialog.reset();
		start();
		assertNull(dialog());
	}
}

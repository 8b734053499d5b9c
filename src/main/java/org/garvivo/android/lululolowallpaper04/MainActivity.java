/*
 * Shows a paged gallery of wallpaper thumbnails and lets the user pick one, unlock locked ones
 * with points, and earn points. setupViews builds 20 pages of four thumbnails, then a special
 * page, then a page of four promotional links. mPoint mirrors the count kept by RewardHelper, and
 * updateViews refreshes it on every resume. A gacha tap plays an animation, then an interstitial
 * ad; a shown ad adds one point. The chosen index is kept in mWallpaperIndex and saved as
 * "pref_wallpaper_index"; setFocus and loseFocus keep exactly one focus marker visible across the
 * pages.
 */
package org.garvivo.android.lululolowallpaper04;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MainActivity extends PesoBaseActivity implements PageHorizontalScrollViewListener, OnClickListener{
	/**
	 * Number of regular wallpapers; THUMB and LEVEL each hold this many entries, and the pager
	 * gets SIZE/4+2 pages (20 thumbnail rows, the special page and the promo page).
	 */
	private static final int SIZE			= 80;

	private PageHorizontalScrollView mViewer;
	/**
	 * Lock icons indexed like THUMB; an icon is hidden once PointUtils reports that wallpaper as
	 * enabled.
	 */
	private ImageView[] mImageKeys;
	private ImageView mImageSpecial			= null;
	private ImageView mImageSpecialFocus	= null;
	/**
	 * Tag and index of the special image, one past the last regular index; 80/4 = 20 is also the
	 * pager index of the special page.
	 */
	private static int SPECIAL_INDEX		= SIZE;

	private NumberLayout mNumberPoint		= null;
	private PageControlLayout mPageControl;

	private int mWallpaperIndex				= 0;
	private int mBrightness					= 0;

	/**
	 * Local copy of the point count; every change is written back through RewardHelper.setPoint so
	 * the two stay equal.
	 */
	private int mPoint						= 0;

	private ImageView mImageGachaMiss		= null;
	private ArtsGachaAnimImageView mGachaAnimView	= null;

	private ArtsInterstitialAdManager mArtsIAdManager;

	/* points needed to unlock each wallpaper */
	private final static int LEVEL[] = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		3, 3, 3, 3, 3, 3, 3, 3,
	};

	/**
	 * Thumbnail drawables in wallpaper-index order; tags 4*i+0..3 on row page i point into this
	 * array.
	 */
	private static int[] THUMB = {
		R.drawable.thumb_neco_lw244,
		R.drawable.thumb_neco_lw245,
		R.drawable.thumb_neco_lw246,
		R.drawable.thumb_neco_lw247,
		R.drawable.thumb_neco_lw248,
		R.drawable.thumb_neco_lw249,
		R.drawable.thumb_neco_lw250,
		R.drawable.thumb_neco_lw251,
		R.drawable.thumb_neco_lw252,
		R.drawable.thumb_neco_lw253,
		R.drawable.thumb_neco_lw254,
		R.drawable.thumb_neco_lw255,
		R.drawable.thumb_neco_lw256,
		R.drawable.thumb_neco_lw257,
		R.drawable.thumb_neco_lw258,
		R.drawable.thumb_neco_lw259,
		R.drawable.thumb_neco_lw260,
		R.drawable.thumb_neco_lw261,
		R.drawable.thumb_neco_lw262,
		R.drawable.thumb_neco_lw263,
		R.drawable.thumb_neco_lw264,
		R.drawable.thumb_neco_lw265,
		R.drawable.thumb_neco_lw266,
		R.drawable.thumb_neco_lw267,
		R.drawable.thumb_neco_lw268,
		R.drawable.thumb_neco_lw269,
		R.drawable.thumb_neco_lw270,
		R.drawable.thumb_neco_lw271,
		R.drawable.thumb_neco_lw272,
		R.drawable.thumb_neco_lw273,
		R.drawable.thumb_neco_lw274,
		R.drawable.thumb_neco_lw275,
		R.drawable.thumb_neco_lw276,
		R.drawable.thumb_neco_lw277,
		R.drawable.thumb_neco_lw278,
		R.drawable.thumb_neco_lw279,
		R.drawable.thumb_neco_lw280,
		R.drawable.thumb_neco_lw281,
		R.drawable.thumb_neco_lw282,
		R.drawable.thumb_neco_lw283,

		R.drawable.thumb_neco_lw284,
		R.drawable.thumb_neco_lw285,
		R.drawable.thumb_neco_lw286,
		R.drawable.thumb_neco_lw287,
		R.drawable.thumb_neco_lw288,
		R.drawable.thumb_neco_lw289,
		R.drawable.thumb_neco_lw290,
		R.drawable.thumb_neco_lw291,
		R.drawable.thumb_neco_lw292,
		R.drawable.thumb_neco_lw293,
		R.drawable.thumb_neco_lw294,
		R.drawable.thumb_neco_lw295,
		R.drawable.thumb_neco_lw296,
		R.drawable.thumb_neco_lw297,
		R.drawable.thumb_neco_lw298,
		R.drawable.thumb_neco_lw299,
		R.drawable.thumb_neco_lw300,
		R.drawable.thumb_neco_lw301,
		R.drawable.thumb_neco_lw302,
		R.drawable.thumb_neco_lw303,
		R.drawable.thumb_neco_lw304,
		R.drawable.thumb_neco_lw305,
		R.drawable.thumb_neco_lw306,
		R.drawable.thumb_neco_lw307,
		R.drawable.thumb_neco_lw308,
		R.drawable.thumb_neco_lw309,
		R.drawable.thumb_neco_lw310,
		R.drawable.thumb_neco_lw311,
		R.drawable.thumb_neco_lw312,
		R.drawable.thumb_neco_lw313,
		R.drawable.thumb_neco_lw314,
		R.drawable.thumb_neco_lw315,
		R.drawable.thumb_neco_lw316,
		R.drawable.thumb_neco_lw317,
		R.drawable.thumb_neco_lw318,
		R.drawable.thumb_neco_lw319,
		R.drawable.thumb_neco_lw320,
		R.drawable.thumb_neco_lw321,
		R.drawable.thumb_neco_lw322,
		R.drawable.thumb_neco_lw323,

	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// PointUtils must be initialised before setupViews, which queries PointUtils.isEnable for
		// every lock icon.
		PointUtils.init(getApplicationContext());

		// The saved selection is read before setupViews because setupViews places the focus marker
		// and scrolls to its page.
		mWallpaperIndex = ArtsConfig.getInstance().read("pref_wallpaper_index",	0);
		// Brightness defaults to 100, the midpoint of the 0..200 seek bar range set in the
		// brightness dialog.
		mBrightness = ArtsConfig.getInstance().read("pref_brightness",	100);

		setupViews();
		suggestReview();

		ArtsAdManager adManager = new ArtsAdManager(this);
		adManager.start();

		mArtsIAdManager = new ArtsInterstitialAdManager(this);
		mArtsIAdManager.init();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate on first start and again after each return from another screen, so
		// the point display and special image pick up changes made elsewhere.
		updateViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The interstitial manager is released before the activity is torn down by
		// super.onDestroy.
		mArtsIAdManager.onDestroy();
		super.onDestroy();
	}

	private void setupViews() {
        setContentView(R.layout.activity_main);

		mImageGachaMiss = (ImageView)findViewById(R.id.ImageGachaMiss);
		mImageGachaMiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				// Dismisses the "miss" image shown when an ad could not be displayed; the back key
				// does the same in dispatchKeyEvent.
				mImageGachaMiss.setVisibility(View.GONE);
			}
		});

		mGachaAnimView = (ArtsGachaAnimImageView)findViewById(R.id.GachaAnimView);
		mGachaAnimView.setOnListener(new ArtsGachaAnimImageView.OnGachaListener() {
			@Override
			public void onAnimEnd() {
				mGachaAnimView.setVisibility(View.GONE);
				// A point is granted only once the interstitial actually shows; on error no point
				// is added and the miss image appears instead.
				mArtsIAdManager.showAuto(new ArtsInterstitialAdManager.ArtsInterstitialListener() {
					@Override
					public void onShowAd() {
						// Increment, persist, then refresh, so RewardHelper and the on-screen
						// number both show the new total.
						mPoint++;
						RewardHelper.setPoint(mPoint);
						updateViews();
					}

					@Override
					public void onErrorAd() {
						mImageGachaMiss.setVisibility(View.VISIBLE);
					}
				});
			}
		});

		findViewById(R.id.ButtonMoreApps).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				vibrate();
				Intent i = new Intent(getApplicationContext(), MoreAppsActivity.class);
				startActivity(i);
			}
		});

		findViewById(R.id.ButtonHowto).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				vibrate();
				Intent i = new Intent(getApplicationContext(), HowtoActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
			}
		});

		findViewById(R.id.ButtonBright).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
				// The seek bar layout is inflated fresh on each tap, so each dialog gets its own
				// bar started at the last saved brightness.
				View seekView = inflater.inflate(R.layout.layout_seek, (ViewGroup)MainActivity.this.findViewById(R.id.dialog_root));
				SeekBar seekbar = (SeekBar)seekView.findViewById(R.id.seekbar);
				seekbar.setMax(200);
				seekbar.setProgress(mBrightness);
				seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					}
				});

				AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
					.setTitle(R.string.brightness)
					.setView(seekView)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							vibrate();
							// The brightness is kept and saved only when OK is pressed; dismissing
							// the dialog leaves the old value in place.
							mBrightness = seekbar.getProgress();
							ArtsConfig.getInstance().write("pref_brightness", mBrightness);
						}
					})
					.create();
				dialog.show();
				vibrate();
			}
		});

		findViewById(R.id.ButtonGameGacha).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				vibrate();
				mGachaAnimView.setVisibility(View.VISIBLE);
				mGachaAnimView.start();
			}
		});

		mNumberPoint = (NumberLayout)findViewById(R.id.LayoutNumber);
		mPageControl = (PageControlLayout)findViewById(R.id.PageControl);
		mPageControl.setResourceId(R.drawable.kabegami_pager_on, R.drawable.kabegami_pager_off);
		// 80/4 = 20 thumbnail pages plus the special page plus the promo page gives 22 indicator
		// dots.
		mPageControl.setPageCount(SIZE/4+2);
		mPageControl.updatePage(0);


		// Every page is made one display wide; 480 is the fallback width when no default display
		// is returned.
		int width = 480;
		Display display	= getWindowManager().getDefaultDisplay();
		if(display !=null) {
			width	= display.getWidth();
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

		LayoutInflater inflater = getLayoutInflater();
		mViewer = (PageHorizontalScrollView)findViewById(R.id.PageHScrollView);
		mViewer.init();
		mViewer.setOnPageScrollListener(this);
		mImageKeys = new ImageView[SIZE];
		int i;

		// Each pass fills one row page with wallpapers 4*i to 4*i+3; for i = 2 that is indices
		// 8..11. The tag is the index read back in onClick.
		for(i = 0; i < SIZE/4; i++) {
			LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.layout_wallpaper_row, null);
			ImageView imgWall01 = (ImageView)layout.findViewById(R.id.ImageWallpaper01);
			ImageView imgWall02 = (ImageView)layout.findViewById(R.id.ImageWallpaper02);
			ImageView imgWall03 = (ImageView)layout.findViewById(R.id.ImageWallpaper03);
			ImageView imgWall04 = (ImageView)layout.findViewById(R.id.ImageWallpaper04);

			imgWall01.setTag(4*i+0);
			imgWall02.setTag(4*i+1);
			imgWall03.setTag(4*i+2);
			imgWall04.setTag(4*i+3);
			// All thumbnails share this activity's onClick, which tells them apart by their
			// Integer tag.
			imgWall01.setOnClickListener(this);
			imgWall02.setOnClickListener(this);
			imgWall03.setOnClickListener(this);
			imgWall04.setOnClickListener(this);

			imgWall01.setImageResource(THUMB[4*i+0]);
			imgWall02.setImageResource(THUMB[4*i+1]);
			imgWall03.setImageResource(THUMB[4*i+2]);
			imgWall04.setImageResource(THUMB[4*i+3]);

			mImageKeys[4*i+0] = (ImageView)layout.findViewById(R.id.ImageKey01);
			mImageKeys[4*i+1] = (ImageView)layout.findViewById(R.id.ImageKey02);
			mImageKeys[4*i+2] = (ImageView)layout.findViewById(R.id.ImageKey03);
			mImageKeys[4*i+3] = (ImageView)layout.findViewById(R.id.ImageKey04);
			mViewer.addPageView(layout, param);
		}

		LinearLayout layoutSpecial = (LinearLayout)inflater.inflate(R.layout.layout_wallpaper_special, null);
		mImageSpecial		= (ImageView)layoutSpecial.findViewById(R.id.ImageWallpaper);
		mImageSpecialFocus	= (ImageView)layoutSpecial.findViewById(R.id.ImageFocus);

		// Tagged SIZE so onClick and setFocus route it to the special branch; it shows the
		// placeholder image until updateSpecial replaces it.
		mImageSpecial.setTag(SIZE);
		mImageSpecial.setOnClickListener(this);
		mImageSpecial.setImageResource(R.drawable.img_goal);
		mViewer.addPageView(layoutSpecial, param);

		// The promo page reuses the row layout, but its images get their own listeners and no
		// tags, so they never reach this activity's onClick.
		LinearLayout layoutPR = (LinearLayout)inflater.inflate(R.layout.layout_wallpaper_row, null);
		ImageView imgWall01 = (ImageView)layoutPR.findViewById(R.id.ImageWallpaper01);
		ImageView imgWall02 = (ImageView)layoutPR.findViewById(R.id.ImageWallpaper02);
		ImageView imgWall03 = (ImageView)layoutPR.findViewById(R.id.ImageWallpaper03);
		ImageView imgWall04 = (ImageView)layoutPR.findViewById(R.id.ImageWallpaper04);

		imgWall01.setImageResource(R.drawable.pr_01);
		imgWall02.setImageResource(R.drawable.pr_02);
		imgWall03.setImageResource(R.drawable.pr_03);
		imgWall04.setImageResource(R.drawable.pr_04);
		((TextView)layoutPR.findViewById(R.id.TextLabel01)).setText(R.string.review);
		((TextView)layoutPR.findViewById(R.id.TextLabel02)).setText(R.string.our_page);
		((TextView)layoutPR.findViewById(R.id.TextLabel03)).setText(R.string.share);
		((TextView)layoutPR.findViewById(R.id.TextLabel04)).setText(R.string.more_apps);

		imgWall01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				ArtsUtils.startActivity2(MainActivity.this, "http://market.example/lite/market.php?from=lululolowallpaper04&type=detail&val=org.garvivo.android.lululolowallpaper04");
			}
		});
		imgWall02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				ArtsUtils.startActivity(MainActivity.this, "http://social.example/pages/sample-page");
			}
		});
		imgWall03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				ArtsShare.openDialog(MainActivity.this);
			}
		});
		imgWall04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				ArtsUtils.startActivity2(MainActivity.this, "http://market.example/lite/market.php?from=lululolowallpaper04&type=pub&val=peso.apps.pub.arts");
			}
		});
		mViewer.addPageView(layoutPR, param);

		// The pager stays hidden until the delayed task has jumped to the saved page, so page 0 is
		// not shown first and then replaced.
		mViewer.setVisibility(View.INVISIBLE);

		// The marker is set straight away because the page views already exist; only the scroll
		// position waits for the delay.
		setFocus(mWallpaperIndex);
		ArtsWorker.postDelayed(new ArtsWorker.OnTimerListener() {
			@Override
			public void onTime() {
				// Page of the saved selection: index 13 gives page 3, and the special index 80
				// gives page 20, the special page.
				int p = mWallpaperIndex/4;
				mViewer.setPage(p);
				mPageControl.updatePage(p);
				mViewer.setVisibility(View.VISIBLE);
			}
		}, 500);

		// Lock icons are set from the stored unlock state; after this they change only when a
		// wallpaper is bought in showGetWallpaperDlg.
		for(i = 0; i < SIZE; i++) {
			if(PointUtils.isEnable(i)) {
				mImageKeys[i].setVisibility(View.GONE);
			}
			else {
				mImageKeys[i].setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					// Back is consumed only while the miss image is showing; otherwise the key
					// goes to the default handling.
					if(mImageGachaMiss.getVisibility() == View.VISIBLE) {
						mImageGachaMiss.setVisibility(View.GONE);
						return true;
					}
					break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private void updateSpecial() {
		// Only switches to the unlocked image and never back, so once PointUtils reports
		// completion the special image stays revealed.
		if(PointUtils.isComplete()) {
			mImageSpecial.setImageResource(R.drawable.thumb_neco_lw00);
		}
	}

	private void updateViews() {
		// Reloads the stored points into mPoint, which overwrites any in-memory value with the
		// persisted one.
		mPoint = RewardHelper.getPoint();
		mNumberPoint.set(mPoint);
		updateSpecial();
	}

	private void setFocus(int index) {
		// The special image has its own marker; every other index maps to page index/4 and slot
		// index%4.
		if(index == SPECIAL_INDEX) {
			mImageSpecialFocus.setVisibility(View.VISIBLE);
		}
		else {
			// For index 13: page 3, slot 1, so ImageFocus02 on the fourth row page is shown.
			int p = index/4;
			int i = index%4;
			View v = mViewer.getPageViewAt(p);
			if(i == 0) {
				v.findViewById(R.id.ImageFocus01).setVisibility(View.VISIBLE);
			}
			else if(i == 1) {
				v.findViewById(R.id.ImageFocus02).setVisibility(View.VISIBLE);
			}
			else if(i == 2) {
				v.findViewById(R.id.ImageFocus03).setVisibility(View.VISIBLE);
			}
			else if(i == 3) {
				v.findViewById(R.id.ImageFocus04).setVisibility(View.VISIBLE);
			}
		}
	}

	private void loseFocus(int index) {
		// Mirrors setFocus with the same index-to-page mapping, hiding the marker instead of
		// showing it.
		if(index == SPECIAL_INDEX) {
			mImageSpecialFocus.setVisibility(View.GONE);
		}
		else {
			int p = index/4;
			int i = index%4;
			View v = mViewer.getPageViewAt(p);
			if(i == 0) {
				v.findViewById(R.id.ImageFocus01).setVisibility(View.GONE);
			}
			else if(i == 1) {
				v.findViewById(R.id.ImageFocus02).setVisibility(View.GONE);
			}
			else if(i == 2) {
				v.findViewById(R.id.ImageFocus03).setVisibility(View.GONE);
			}
			else if(i == 3) {
				v.findViewById(R.id.ImageFocus04).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called once per onCreate, so pref_back_count counts activity creations: counts 0..4 only
	 * increment, and the sixth creation (count 5) shows the dialog.
	 */
	protected void suggestReview() {
		int count = ArtsConfig.getInstance().read("pref_back_count", 0);
		// After the dialog has been shown once the count is 6 and stays there, so the prompt never
		// comes back.
		if(count > 5) {
			/* nothing to do anymore */
			return;
		}
		else if(count == 5) {
			View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_review, null);
			final GarvivoDialog dialog = new GarvivoDialog(this);
			dialog.setView(view);
			// Not cancelable, so the dialog closes only through its Yes or No buttons.
			dialog.setCancelable(false);
			dialog.show();

			view.findViewById(R.id.ButtonYes).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					vibrate();
					ArtsUtils.startActivity2(MainActivity.this, "http://market.example/lite/market.php?from=lululolowallpaper04&type=detail&val=org.garvivo.android.lululolowallpaper04");
				}
			});

			view.findViewById(R.id.ButtonNo).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					vibrate();
				}
			});

			// Written as soon as the dialog is shown, so it is shown only once, whichever button
			// is pressed.
			ArtsConfig.getInstance().write("pref_back_count", count+1);
		}
		else {
			/* increase count */
			ArtsConfig.getInstance().write("pref_back_count", count+1);
		}
	}

	@Override
	public void onPageChanged(int page) {
		mPageControl.updatePage(page);
	}

	@Override
	public void onClick(View v) {
		vibrate();
		// Tags are set only on the 80 thumbnails and the special image, so the tag is always an
		// Integer in 0..SIZE here.
		int index = (Integer)v.getTag();
		if(index == SPECIAL_INDEX) {
			// The special wallpaper cannot be bought with points; it becomes selectable only when
			// PointUtils.isComplete is true.
			if(PointUtils.isComplete()) {
				// The old marker is cleared before the index changes, otherwise two markers would
				// stay visible.
				loseFocus(mWallpaperIndex);
				mWallpaperIndex	= index;
				setFocus(mWallpaperIndex);
				ArtsConfig.getInstance().write("pref_wallpaper_index", mWallpaperIndex);
			}
			else {
				showPremiumLimitDlg();
			}
		}
		else {
			if(PointUtils.isEnable(index)) {
				loseFocus(mWallpaperIndex);
				mWallpaperIndex	= index;
				setFocus(mWallpaperIndex);
				ArtsConfig.getInstance().write("pref_wallpaper_index", mWallpaperIndex);
			}
			else {
				// The first twelve entries of LEVEL are 0 and the rest 3; with mPoint = 2 a cost-3
				// wallpaper opens the lack-of-points dialog, and with 3 or more the purchase
				// dialog.
				int point = LEVEL[index];
				if(mPoint >= point) {
					showGetWallpaperDlg(index);
				}
				else {
					showLackPointDlg();
				}
			}
		}
	}

	private void showLackPointDlg() {
		View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_lack_point, null);
		final GarvivoDialog dialog = new GarvivoDialog(this);
		dialog.setView(view);
		dialog.show();

		view.findViewById(R.id.ButtonBack).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				dialog.cancel();
			}
		});
	}

	private void showPremiumLimitDlg() {
		View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_premium_limit, null);
		final GarvivoDialog dialog = new GarvivoDialog(this);
		dialog.setView(view);
		dialog.show();

		view.findViewById(R.id.ButtonBack).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				dialog.cancel();
			}
		});
	}

	private void showGetWallpaperDlg(final int index) {
		View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_get_lwp, null);
		final GarvivoDialog dialog = new GarvivoDialog(this);
		dialog.setView(view);
		dialog.show();

		ImageView imageThumb = (ImageView)view.findViewById(R.id.ImageThumb);
		imageThumb.setImageResource(THUMB[index]);

		TextView textMessage = (TextView)view.findViewById(R.id.TextMessage);
		// The format string gets the cost first and then the current points, e.g. 3 and 5.
		String msg = String.format(getString(R.string.get_lwp_message), LEVEL[index], mPoint);
		textMessage.setText(msg);

		view.findViewById(R.id.ButtonYes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				// The cost is taken off and saved before the wallpaper is enabled; with 5 points
				// and cost 3, 2 points remain.
				mPoint -= LEVEL[index];
				RewardHelper.setPoint(mPoint);
				mNumberPoint.set(mPoint);
				mImageKeys[index].setVisibility(View.GONE);
				PointUtils.setEnable(getApplicationContext(), index, true);
				// Buying a wallpaper may complete the set, so the special image is rechecked right
				// away rather than on the next resume.
				updateSpecial();
				dialog.cancel();

				// Buying unlocks the wallpaper but does not select it; the user taps it again to
				// move the focus.
				showGotWallpaperDlg(index);
			}
		});

		view.findViewById(R.id.ButtonNo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				dialog.cancel();
			}
		});
	}

	/**
	 * Confirms a purchase by showing the unlocked thumbnail; it changes no state.
	 */
	private void showGotWallpaperDlg(int index) {
		View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_got_lwp, null);
		final GarvivoDialog dialog = new GarvivoDialog(this);
		dialog.setView(view);
		dialog.show();

		ImageView imageThumb = (ImageView)view.findViewById(R.id.ImageThumb);
		imageThumb.setImageResource(THUMB[index]);

		view.findViewById(R.id.ButtonOk).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrate();
				dialog.cancel();
			}
		});
	}
}

/*
 * Shows a splash image, either splash.png from the cache directory or the bundled default, and
 * leads on to WebViewActivity. A launch Intent that carries url skips the splash and forwards that
 * url at once. Otherwise initData loads config, posts a delayed message to SplashHandler and draws
 * the image. Tapping a cached image opens the URL stored as splash_url, and iv_enter clears
 * first_use before opening WebViewActivity. A receiver for "com.renmelio.enter.main" is registered
 * in setLayout and unregistered in onDestroy.
 */
package com.renmelio.explorer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.util.SharedPreferenceUtil;
import com.renmelio.GuiMeiXinNiang.R;
import com.open.lua.ConfigUtil;

import java.io.File;

public class SplashActivity extends BaseActivity {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ImageView splashImage;
	private boolean urlOpened = false;
	/**
	 * 图片按下时的颜色矩阵
	 */
	public static final float[] pressMatrix = { 1, 0, 0, 0, 100, 0, 1, 0, 0,
			100, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
	public static final float[] identityMatrix = { 1, 0, 0, 0, 0, 0, 1, 0, 0,
			0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
	/**
	 * Static shared instances, so every view passed to setButtonFocusChanged gets the same two
	 * listeners.
	 */
	public static final View.OnFocusChangeListener focusListener = new ImageFocusFilterListener();
	public static final View.OnTouchListener touchListener = new ImageTouchFilterListener();
	RadioButton[] radioButtons;
	RadioGroup galleryGroup;
	private BroadcastReceiver enterReceiver;
	int pageIndex;

	public int getPageIndex() {
		return pageIndex;

	}

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		galleryGroup = (RadioGroup) findViewById(R.id.galleryRaidoGroup);
	}

	@Override
	protected void setLayout() {
		Intent startIntent = this.getIntent();
		if (null != startIntent) {
			// splashUrl is the field declared further down. When url is set, the activity forwards
			// and finishes, but execution goes on, so the layout and receiver are still set up,
			// and onDestroy later unregisters the receiver.
			splashUrl = startIntent.getStringExtra("url");
			Intent enterIntent = new Intent(getApplicationContext(), WebViewActivity.class);
			if (splashUrl != null) {
				enterIntent.putExtra("url", splashUrl);
				startActivity(enterIntent);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
				finish();

			}
		}
		setContentView(R.layout.activity_splash);
		IntentFilter filter = new IntentFilter("com.renmelio.enter.main");
		enterReceiver = new SplashReceiver(this);
		registerReceiver(enterReceiver, filter);

	}

	/**
	 * 显示splash背景图片
	 * 
	 * @param clickable
	 *            图片是否可点击
	 */
	// 设置splash背景图片
	private void showSplash(final Bitmap bitmap, boolean clickable) {
		// Falls back to the unscaled bitmap when scaleBitmap returns null.
		Bitmap scaledBitmap = scaleBitmap(getApplicationContext(), bitmap);
		ImageView imageView = (ImageView) this.findViewById(R.id.iv_splash);
		// Only a decoded cached image becomes clickable; the bundled default is not.
		if (clickable) {
			imageView.setOnClickListener(this);
		}

		if (null == scaledBitmap) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(scaledBitmap);
		}
	}

	/**
	 * 按屏幕宽度等比例缩放图片，内存不足时返回null
	 */
	public static Bitmap scaleBitmap(Context context, Bitmap bitmap) {
		int bitmapW = bitmap.getWidth();
		int bitmapH = bitmap.getHeight();

		int realW = context.getResources().getDisplayMetrics().widthPixels;
		// Scales to the screen width and keeps the aspect ratio: a 480x800 bitmap on a
		// 720-pixel-wide screen gives scale 1.5 and a 720x1200 result, with the height cut down by
		// the int cast.
		float scale = (float) realW / bitmapW;
		float realH = ((float) bitmapH * scale);

		Bitmap scaledBitmap = null;
		try {
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, realW,
					(int) (realH), false);
		} catch (OutOfMemoryError e) {

		}
		// null here means createScaledBitmap ran out of memory, and the caller must handle it.
		return scaledBitmap;
	}

	@Override
	protected void initData() {
		// Config is loaded into prefs before the delayed message is scheduled.
		ConfigUtil.getConfig(this, prefs);
		prefs.getBoolean("first_use", true);
		SplashHandler handler = new SplashHandler(this);
		// Message 0 reaches SplashHandler after 2000 ms, whatever happens with the image, which is
		// decoded right after on this thread.
		handler.sendEmptyMessageDelayed(0, 2000);

		loadSplashImage();

	}

	
	private void loadSplashImage() {
		// 加载splash图片
		Bitmap bitmap = null;
		boolean emptySplash = true;
		// A cached file that exists but fails to decode is treated as missing, so the default is
		// shown.
		File imgFile = new File(this.getApplicationContext().getCacheDir(),
				"splash.png");
		if (imgFile.exists()) {
			bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			if (null != bitmap) {
				emptySplash = false;
			}
		}
		if (emptySplash) {
			// default splash
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.splash);
			showSplash(bitmap, false);
		} else {
			showSplash(bitmap, true);
		}
	}

	@Override
	protected void bindListeners() {
	}

	public static final void setButtonFocusChanged(View layout) {
		layout.setOnTouchListener(touchListener);
		layout.setOnFocusChangeListener(focusListener);
	}

	String splashUrl;

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.iv_enter:

			// first_use is set to false only through this button.
			SharedPreferenceUtil.SharedPreferencePutBoolean(prefs,
					"first_use", false);
			Intent enterIntent = new Intent(getApplicationContext(), WebViewActivity.class);
			if (splashUrl != null) {
				enterIntent.putExtra("url", splashUrl);
			}
			startActivity(enterIntent);
			overridePendingTransition(R.anim.tran_next_in,
					R.anim.tran_next_out);
			SplashActivity.this.finish();
			break;
		case R.id.iv_splash:
			// splash_url is read fresh from prefs on each tap; when none is stored, the tap does
			// nothing.
			splashUrl = prefs.getString("splash_url", null);
			if (splashUrl != null) {
				Intent enterIntent2 = new Intent(getApplicationContext(),
						WebViewActivity.class);
				if (splashUrl != null) {
					urlOpened = true;
					enterIntent2.putExtra("url", splashUrl);
				}
				startActivity(enterIntent2);
				overridePendingTransition(R.anim.tran_next_in,
						R.anim.tran_next_out);
				// The isFinishing check prevents a second finish call.
				if (!SplashActivity.this.isFinishing()) {
					finish();
				}
			}
			break;
		}
	}

	@Override
	protected void onReady() {
	}

	@Override
	protected void onDestroy() {
		if (enterReceiver != null) {
			unregisterReceiver(enterReceiver);
		}
		super.onDestroy();
	}

}

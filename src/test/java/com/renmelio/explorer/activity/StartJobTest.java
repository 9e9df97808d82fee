/*
 * Checks how the app starts and returns. After two seconds the splash screen opens the browser, or
 * the no-network screen when there is no active network; that screen retries and opens system
 * settings. A home-key broadcast sets homekeydown in the config preferences. Resuming afterwards
 * clears it and fetches the site config again, which the test sees when values from
 * BookSite.putConfig reach those preferences. The connectivity shadow and the config preferences
 * are shared through the application.
 */
package com.renmelio.explorer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmelio.GuiMeiXinNiang.R;

import booksite.BookSite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class StartJobTest extends JobTest {
	private static final String FEEDBACK = "http://wap.novelsite.example/user/feedback";

	@Test
	public void splashOpensBrowserAfterTwoSeconds() throws Exception {
		// Put into the site config first, so the preferences can be checked for it after the
		// splash start.
		BookSite.putConfig("feedback", FEEDBACK);
		// The application fields must already be set before any activity is built.
		assertNotNull(CrashApplication.dbUtils);
		assertNotNull(CrashApplication.deviceId);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Nothing is started before the delay runs out.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// idleFor moves the main looper clock forward two seconds, which runs the delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		idleUntil(configHas("feedback", FEEDBACK));

		// no network: the no-network screen instead
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		next = shadowOf(splash).getNextStartedActivity();
		assertEquals(NoNetActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void noNetScreenRetriesAndOpensSettings() {
		// Saved so the network can be restored later in the test.
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		NoNetActivity noNet = Robolectric.buildActivity(NoNetActivity.class).setup().get();
		// Retrying with no network only shows a toast, and the screen stays open.
		noNet.findViewById(R.id.btn_refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(noNet).getNextStartedActivity());
		assertFalse(noNet.isFinishing());

		noNet.findViewById(R.id.btn_to_set).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(noNet).getNextStartedActivity().getAction());

		// With the network back, retry opens the browser and finishes this screen.
		shadowOf(connectivity()).setActiveNetworkInfo(online);
		noNet.findViewById(R.id.btn_refresh).performClick();
		assertEquals(WebViewActivity.class.getName(),
				shadowOf(noNet).getNextStartedActivity().getComponent().getClassName());
		assertTrue(noNet.isFinishing());
	}

	@Test
	public void homeKeyReturnRefreshesConfigAndClearsFlag() throws Exception {
		// MainActivity shows its layout; its return goes through BaseActivity.onResume
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// A FrameLayout as the first content child shows that MainActivity set its layout.
		ViewGroup content = (ViewGroup) main.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
		// Reason "recentapps" leaves the flag unset; only "homekey" sets it.
		pressHome(main.get(), "recentapps");
		assertFalse(config().getBoolean("homekeydown", false));
		pressHome(main.get(), "homekey");
		assertTrue(config().getBoolean("homekeydown", false));
		BookSite.putConfig("feedback", FEEDBACK);
		// The full stop and restart cycle reaches onResume, which clears the flag and fetches the
		// config again.
		main.pause().stop().restart().start().resume();
		assertFalse(config().getBoolean("homekeydown", false));
		idleUntil(configHas("feedback", FEEDBACK));

		// the browser's own onResume: the url extra is loaded again as well
		String url = "http://wap.novelsite.example/3g/novelinfo/7.html";
		ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url)).setup();
		// Loading another page shows that the resume below reloads the url extra, not the page
		// loaded last.
		web.get().webView.loadUrl("http://wap.novelsite.example/other.html");
		pressHome(web.get(), "homekey");
		BookSite.putConfig("login", "http://wap.novelsite.example/user/login2?");
		web.pause().stop().restart().start().resume();
		assertEquals(url, shadowOf(web.get().webView).getLastLoadedUrl());
		assertFalse(config().getBoolean("homekeydown", false));
		idleUntil(configHas("login", "http://wap.novelsite.example/user/login2?"));
	}

	/**
	 * Sends the close-system-dialogs broadcast with the given reason, then lets the receiver run
	 * on the main looper.
	 */
	private static void pressHome(Context activity, String reason) {
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * Condition for idleUntil that reads the preference fresh on each check and compares it with
	 * the value.
	 */
	private static Callable<Boolean> configHas(final String key, final String value) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(config().getString(key, null));
			}
		};
	}
}

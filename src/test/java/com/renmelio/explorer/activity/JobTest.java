/*
 * Shared base for the Robolectric activity tests. Before every test it starts and resets BookSite,
 * points AppConfig.downloadDir at a fresh temporary folder, and clears the user, uid and cookies,
 * so each test begins logged out. Subclasses call register to create an account over HTTP and
 * loggedIn to copy it into the cookies and AppManager. They call browser to build a
 * WebViewActivity, and idleUntil to wait for work that ends on real worker threads.
 */
package com.renmelio.explorer.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.renmelio.explorer.utils.AppConfig;
import com.renmelio.explorer.utils.AppManager;

import booksite.BookSite;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Common ground of the app tests: the site stand-in, writable folders, a logged-out app. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	/**
	 * JUnit creates this folder before each test and deletes it afterwards; downloads land in it
	 * through AppConfig.downloadDir.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void startSite() throws Exception {
		// start and reset run before every test, so each test sees the site as reset leaves it and
		// not as an earlier test left it.
		BookSite.start();
		BookSite.reset();
		// The trailing slash lets a file name be appended directly; SiteJobTest looks for
		// downloads under temp.getRoot().
		AppConfig.downloadDir = temp.getRoot().getAbsolutePath() + "/";
		AppManager.getInstance().setUserName(null);
		AppManager.getInstance().setUid(null);
		CookieManager.getInstance().removeAllCookie();
	}

	/** Registers an account on the site (as the register screen does) and returns its uid. */
	protected static String register(String name, String pass) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://wap.novelsite.example/user/regest").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("username=" + name + "&pass=" + pass + "&repass=" + pass).getBytes("UTF-8"));
		out.close();
		// The \A delimiter makes next() return the whole response body as one token.
		String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// The answer is split on '|' and the uid is the second field; for example, "ok|17" yields
		// "17". An answer without a '|' throws ArrayIndexOutOfBoundsException.
		return answer.split("\\|")[1];
	}

	/** The session a login leaves: the site cookies and AppManager. */
	protected static void loggedIn(String uid, String uname) {
		CookieManager cookies = CookieManager.getInstance();
		// Both cookies go to the site origin, so WebView pages see the same session that
		// AppManager reports.
		cookies.setCookie("http://wap.novelsite.example", "uid=" + uid);
		cookies.setCookie("http://wap.novelsite.example", "uname=" + uname);
		AppManager.getInstance().setUid(uid);
		AppManager.getInstance().setUserName(uname);
	}

	/** The browser as a user opens it: with a url extra, or none (null). */
	protected static WebViewActivity browser(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		if (url != null) {
			intent.putExtra("url", url);
		}
		// setup() runs create, start, postCreate, resume and visible, so the activity is already
		// showing when it is returned.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	/** Runs the main looper until the condition holds (worker threads are real), at most 10 s. */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass first runs the queued main-thread work, so results posted back by worker
			// threads are handled before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			// The deadline is checked only after a failed check, so a condition met at the last
			// moment still passes; the sleep gives worker threads time to post.
			Thread.sleep(20);
		}
	}
}

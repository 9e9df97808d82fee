/*
 * Tests the browser's work with the site: downloads, the update check, the splash image, feedback
 * and the about screen. Page downloads and app updates go through DownloadService into the
 * temporary download folder. The update check and splash image are fetched at browser start, and
 * feedback is sent only for a logged-in account with text. Most checks wait with idleUntil on a
 * toast or dialog text, because the work ends on real worker threads and reports back on the main
 * looper. Services are started by hand from the intents the app asked for, found with
 * nextDownload.
 */
package com.renmelio.explorer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.service.DownloadService;
import com.renmelio.explorer.utils.CommonDialog;

import booksite.BookSite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

public class SiteJobTest extends JobTest {
	private static final String SITE = "http://wap.novelsite.example/";

	@Test
	public void pageDownloadLandsInItsFile() throws Exception {
		byte[] bytes = "chapter one".getBytes("UTF-8");
		BookSite.putFile("/files/book.txt", bytes);
		WebViewActivity web = browser(null);
		// Calling the WebView's download listener directly acts as the page starting a download;
		// 11 is the byte length of "chapter one".
		shadowOf(web.webView).getDownloadListener().onDownloadStart(SITE + "files/book.txt", "", "", "text/plain", 11);
		download(nextDownload(), bytes, "book.txt");
		// a file the site does not have: failure told, nothing saved
		shadowOf(web.webView).getDownloadListener().onDownloadStart(SITE + "files/gone.txt", "", "", "text/plain", 0);
		// Run by hand rather than through download, which waits for a completion toast that never
		// comes here.
		Robolectric.buildService(DownloadService.class, nextDownload()).create().startCommand(0, 2);
		idleUntil(toast("gone.txt 下载失败"));
		assertFalse(new File(temp.getRoot(), "gone.txt").exists());
	}

	@Test
	public void updateCheckSaysLatestOrOffersNewVersionWithSplash() throws Exception {
		// With the site reporting version "1", the menu check reports that the app is current.
		BookSite.setUpdate("1", "1.0", SITE + "files/app.apk", "7", null, null);
		final WebViewActivity web = browser(null);
		// menu opens the settings panel and presses the update button.
		menu(web, R.id.btn_update);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "恭喜，已是最新版本".equals(text(web.updateDialog.findViewById(R.id.tv_loading)));
			}
		});

		// a newer version and a splash image, found at browser start
		byte[] apk = "apk bytes".getBytes("UTF-8"), png = "png bytes".getBytes("UTF-8");
		BookSite.putFile("/files/app.apk", apk);
		BookSite.putFile("/img/splash.png", png);
		// Version "2" with a splash image and a splash link; the next browser start picks both up.
		BookSite.setUpdate("2", "2.0", SITE + "files/app.apk", "7", SITE + "img/splash.png", SITE + "promo.html");
		final WebViewActivity started = browser(null);
		final File splash = new File(started.getCacheDir(), "splash.png");
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both the saved splash file and the shown update dialog come from worker-thread
				// answers, so the test waits for both.
				return splash.exists() && started.updateDialog != null && started.updateDialog.isShowing();
			}
		});
		assertArrayEquals(png, Files.readAllBytes(splash.toPath()));
		assertEquals(SITE + "promo.html", started.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("splash_url", null));
		assertEquals("最新版本2.0，是否立即更新", text(started.updateDialog.findViewById(R.id.tv_version)));
		// Accepting closes the dialog and starts a DownloadService that saves the apk under the
		// app name.
		started.updateDialog.findViewById(R.id.tv_yes).performClick();
		assertFalse(started.updateDialog.isShowing());
		download(nextDownload(), apk, started.getString(R.string.app_name));
	}

	@Test
	public void feedbackNeedsLoginAndContentThenIsSent() throws Exception {
		WebViewActivity web = browser(null);
		Intent open = menu(web, R.id.btn_feedback);
		assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		// When opened logged out, the screen shows a login dialog at once and refuses to submit.
		assertEquals("请先登录！", text(((CommonDialog) ShadowDialog.getLatestDialog()).messageText));
		feedback.findViewById(R.id.btn_submit).performClick();
		assertTrue(toast("请先登录").call());

		String uid = register("reader", "secret");
		loggedIn(uid, "reader");
		// The dialog count shows that, when logged in, neither opening the screen nor an empty
		// submit adds a dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		feedback.findViewById(R.id.btn_submit).performClick();
		assertTrue(toast("请输入内容").call());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		send(feedback, "more chapters", "您的意见我们已经收到！");
		// The site stored exactly the one text sent for this uid.
		assertEquals(Collections.singletonList("more chapters"), BookSite.feedback(uid));
		((CommonDialog) ShadowDialog.getLatestDialog()).leftButton.performClick();
		assertTrue(feedback.isFinishing());

		// an account the site does not know
		loggedIn("9999", "ghost");
		// The site does not know uid "9999", so sending ends with the failure dialog.
		send(Robolectric.buildActivity(FeedbackActivity.class, open).setup().get(), "hello", "意见提交失败！");
	}

	@Test
	public void aboutOpensAndBackCloses() {
		Intent open = menu(browser(null), R.id.btn_about);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
		assertEquals("关于", text(about.findViewById(R.id.userCenter_title)));
		about.findViewById(R.id.userCenter_back).performClick();
		assertTrue(about.isFinishing());
	}

	/**
	 * Opens the menu, then its settings panel, then presses the given button; each idle lets the
	 * popup show before the next click. Returns the activity the button started, or null.
	 */
	private static Intent menu(WebViewActivity web, int button) {
		web.findViewById(R.id.iv_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		web.popMenu.findViewById(R.id.tv_set).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		web.popMenu.findViewById(button).performClick();
		return shadowOf(web).getNextStartedActivity();
	}

	/**
	 * Fills in and submits feedback, then waits until the latest CommonDialog is showing with the
	 * expected answer.
	 */
	private static void send(final FeedbackActivity feedback, String content, final String answer) throws Exception {
		((EditText) feedback.findViewById(R.id.et_content)).setText(content);
		feedback.findViewById(R.id.btn_submit).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				CommonDialog d = (CommonDialog) ShadowDialog.getLatestDialog();
				return d.isShowing() && answer.equals(text(d.messageText));
			}
		});
	}

	/** The next DownloadService start (the browser also starts its log service). */
	private static Intent nextDownload() {
		// Skips the other services the browser starts. If no DownloadService start is queued, next
		// becomes null and the loop throws NullPointerException.
		Intent next;
		do {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!DownloadService.class.getName().equals(next.getComponent().getClassName()));
		return next;
	}

	private void download(Intent intent, byte[] bytes, String name) throws Exception {
		// Creating the service and sending one start command runs the download the way the system
		// would.
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		final File file = new File(temp.getRoot(), name);
		// The completion toast, which includes the file name, is the signal that the file has been
		// written.
		idleUntil(toast(name + " 下载完成"));
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
	}

	/**
	 * Drains the main looper on each check, because toasts are shown there.
	 */
	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idle();
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}

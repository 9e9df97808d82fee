/*
 * Checks the browser screen WebViewActivity through Robolectric's ShadowWebView: navigation
 * buttons, refresh, home and saved history; several windows and link long-press; the menu tabs,
 * full screen and the exit bar; and the floating button and broadcast actions that open other
 * screens. Page loads never finish under the shadow by themselves, so finished calls the
 * WebViewClient's onPageFinished by hand and idles the main looper, and state such as button
 * clickability is checked after that. assertOpened reads the started screens one at a time.
 */
package com.renmelio.explorer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.lidroid.xutils.db.sqlite.Selector;
import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.History;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BrowserJobTest extends JobTest {
	private static final String SITE = "http://wap.novelsite.example/";

	@Test
	public void browsesWithButtonStatesRefreshAndHistory() throws Exception {
		// A start address is loaded as given; with none, the book info address is loaded.
		assertEquals(SITE + "a.html", shadowOf(browser(SITE + "a.html").webView).getLastLoadedUrl());
		WebViewActivity web = browser(null);
		ShadowWebView view = shadowOf(web.webView);
		assertEquals(web.getBookInfoUrl(), view.getLastLoadedUrl());
		assertFalse(web.backButton.isClickable());
		assertFalse(web.forwardButton.isClickable());

		// Two history entries let the view go back; clickability changes only after finished runs,
		// because onPageFinished is where the buttons are updated.
		view.pushEntryToHistory(web.getBookInfoUrl());
		view.pushEntryToHistory(SITE + "b.html");
		finished(web, SITE + "b.html");
		assertTrue(web.backButton.isClickable());
		assertFalse(web.forwardButton.isClickable());
		web.backButton.performClick();
		assertEquals(1, view.getGoBackInvocations());
		// After going back to the first entry, back turns off and forward on; forcing canGoBack to
		// true then enables both.
		finished(web, web.getBookInfoUrl());
		assertFalse(web.backButton.isClickable());
		assertTrue(web.forwardButton.isClickable());
		view.setCanGoBack(true);
		finished(web, web.getBookInfoUrl());
		assertTrue(web.backButton.isClickable());
		assertTrue(web.forwardButton.isClickable());
		web.forwardButton.performClick();
		assertEquals(1, view.getGoForwardInvocations());
		// With nothing to go back to, the back button shows the back-to-home toast and stays
		// disabled.
		view.setCanGoBack(false);
		web.backButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已回退到首页", ShadowToast.getTextOfLatestToast());
		assertFalse(web.backButton.isClickable());

		List<String> urls = new ArrayList<String>();
		// Both finished addresses must be in the History table; the test does not rely on the
		// order findAll returns them in.
		for (Object h : CrashApplication.dbUtils.findAll(Selector.from(History.class))) {
			urls.add(((History) h).getUrl());
		}
		assertTrue(urls.contains(SITE + "b.html") && urls.contains(web.getBookInfoUrl()));

		web.findViewById(R.id.iv_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Refresh reloads and shows the loading dialog, which the next finished page hides before
		// a done toast appears.
		web.popMenu.findViewById(R.id.btn_flash).performClick();
		assertEquals(1, view.getReloadInvocations());
		assertTrue(web.loadingDialog.isShowing());
		finished(web, SITE + "b.html");
		assertFalse(web.loadingDialog.isShowing());
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());

		web.findViewById(R.id.iv_home).performClick();
		assertEquals(web.getHomeUrl(), view.getLastLoadedUrl());
	}

	@Test
	public void opensSwitchesAndClosesWindows() {
		WebViewActivity web = browser(null);
		WebView first = web.webView;
		// The window list shows one thumbnail per web view; adding a window makes it current, puts
		// it at the top of container and loads the book info address.
		web.findViewById(R.id.iv_windows).performClick();
		assertEquals(1, web.pageContainer.getChildCount());
		web.findViewById(R.id.btn_add).performClick();
		WebView second = web.webView;
		assertNotSame(first, second);
		assertEquals(2, web.webViews.size());
		assertSame(second, web.container.getChildAt(0));
		assertEquals(web.getBookInfoUrl(), shadowOf(second).getLastLoadedUrl());

		web.findViewById(R.id.iv_windows).performClick();
		assertEquals(2, web.pageContainer.getChildCount());
		// Tapping a thumbnail switches to that view and hides the window list.
		web.pageContainer.getChildAt(0).performClick();
		assertSame(first, web.webView);
		assertSame(first, web.container.getChildAt(0));
		assertEquals(View.GONE, web.findViewById(R.id.linear_pages).getVisibility());

		// closing the current window shows the next one; closing the last reloads home
		web.findViewById(R.id.iv_windows).performClick();
		web.pageContainer.getChildAt(0).findViewById(R.id.page_item_del).performClick();
		assertEquals(1, web.webViews.size());
		assertSame(second, web.webView);
		assertSame(second, web.container.getChildAt(0));
		assertEquals(1, web.pageContainer.getChildCount());
		// Deleting the only window keeps its web view and loads home instead of leaving no window.
		web.pageContainer.getChildAt(0).findViewById(R.id.page_item_del).performClick();
		assertEquals(1, web.webViews.size());
		assertEquals(web.getHomeUrl(), shadowOf(second).getLastLoadedUrl());
		assertEquals(View.GONE, web.findViewById(R.id.linear_pages).getVisibility());

		// long press on a link: in a new window, then in the background
		shadowOf(second).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.ANCHOR_TYPE, SITE + "c.html"));
		second.showContextMenu();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tips_winopen).performClick();
		assertEquals(2, web.webViews.size());
		assertEquals(SITE + "c.html", shadowOf(web.webView).getLastLoadedUrl());
		assertSame(web.webView, web.container.getChildAt(0));
		assertFalse(pop.isShowing());
		WebView shown = web.webView;
		// showTipsPopup is called directly with a position and an address; the background option
		// appends a third view and keeps the shown one current.
		web.showTipsPopup(10, 300, SITE + "d.html");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tips_bgopen).performClick();
		assertEquals(3, web.webViews.size());
		assertEquals(SITE + "d.html", shadowOf(web.webViews.get(2)).getLastLoadedUrl());
		assertSame(shown, web.webView);
	}

	@Test
	public void menuFullScreenAndExitBar() {
		WebViewActivity web = browser(null);
		web.findViewById(R.id.iv_menu).performClick();
		assertEquals(View.VISIBLE, web.popMenu.getVisibility());
		// tv_set moves the pager and tabIndex to 1 and starts the cursor animation; tv_tools moves
		// both back to 0.
		web.findViewById(R.id.tv_set).performClick();
		assertEquals(1, web.viewPager.getCurrentItem());
		assertEquals(1, web.tabIndex);
		assertNotNull(web.cursorView.getAnimation());
		web.findViewById(R.id.tv_tools).performClick();
		assertEquals(0, web.viewPager.getCurrentItem());
		assertEquals(0, web.tabIndex);

		web.popMenu.findViewById(R.id.btn_full_screen).performClick();
		assertEquals(View.GONE, web.popMenu.getVisibility());
		// Two seconds of looper time let the delayed hiding and showing of the bars run before
		// they are checked.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(View.GONE, web.bottomBar.getVisibility());
		assertEquals(View.VISIBLE, web.exitFullScreenButton.getVisibility());
		// Full screen sets FLAG_FULLSCREEN on the window, and leaving full screen clears it.
		assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		web.exitFullScreenButton.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, web.bottomBar.getVisibility());
		assertEquals(View.GONE, web.exitFullScreenButton.getVisibility());
		assertEquals(0, web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// back goes back while it can, then shows the exit bar
		shadowOf(web.webView).setCanGoBack(true);
		web.onBackPressed();
		assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
		assertEquals(View.GONE, web.exitBar.getVisibility());
		shadowOf(web.webView).setCanGoBack(false);
		web.onBackPressed();
		assertEquals(View.VISIBLE, web.exitBar.getVisibility());
		// No hides the bar and keeps the screen open; a second back shows the bar again and yes
		// finishes the screen.
		web.findViewById(R.id.btn_no_exit).performClick();
		assertEquals(View.GONE, web.exitBar.getVisibility());
		assertFalse(web.isFinishing());
		web.onBackPressed();
		web.findViewById(R.id.btn_ye_exit).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void floatingButtonTapAndPageActions() {
		WebViewActivity web = browser(null);
		// Logged out, every destination goes through LoginActivity with the real target in the
		// "cls" extra; to.login carries no cls.
		tap(web);
		assertOpened(web, LoginActivity.class, ChargeActivity.class);
		action(web, "to.fee");
		assertOpened(web, LoginActivity.class, ChargeActivity.class);
		action(web, "to.usercenter");
		assertOpened(web, LoginActivity.class, UserCenterActivty.class);
		action(web, "to.openvip");
		assertOpened(web, LoginActivity.class, OpenVipActivity.class);
		action(web, "to.login");
		assertOpened(web, LoginActivity.class, null);
		// The intro broadcast loads its intro_url extra in the current view.
		web.sendBroadcast(new Intent("com.renmelio.explorer.to.intro").putExtra("intro_url", SITE + "intro.html"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SITE + "intro.html", shadowOf(web.webView).getLastLoadedUrl());
		action(web, "refreshpage");
		assertEquals(1, shadowOf(web.webView).getReloadInvocations());

		// Logged in, the same actions open their screens directly with no cls extra.
		loggedIn("1001", "reader");
		tap(web);
		assertOpened(web, ChargeActivity.class, null);
		action(web, "to.fee");
		assertOpened(web, ChargeActivity.class, null);
		action(web, "to.usercenter");
		assertOpened(web, UserCenterActivty.class, null);
		action(web, "to.openvip");
		assertOpened(web, OpenVipActivity.class, null);
	}

	private static void finished(WebViewActivity web, String url) {
		// Calls the installed client directly, then idles so that anything it posted to the main
		// looper runs.
		shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(WebViewActivity web) {
		// A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
		web.floatButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		web.floatButton.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	private static void action(WebViewActivity web, String action) {
		// Action names are appended to the com.renmelio.explorer. prefix that the screen's
		// receiver listens for.
		web.sendBroadcast(new Intent("com.renmelio.explorer." + action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertOpened(WebViewActivity web, Class<?> screen, Class<?> then) {
		// getNextStartedActivity consumes each started intent, so successive checks read
		// successive screens; if nothing was started, next is null and the check fails.
		Intent next = shadowOf(web).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(then == null ? null : then.getName(), next.getStringExtra("cls"));
	}
}

/*
 * Drives the login, register, QQ login, user center and change-password screens through
 * Robolectric against the site at HOST. Each test builds fresh activities, types into their
 * fields, clicks, and waits with idleUntil because the screens answer asynchronously. It then
 * checks what was left behind: the token in the "config" preferences, the site cookies, the uid
 * and name in AppManager, toasts, result codes and the next started screen. register and BookSite
 * seed accounts and records, and site reads raw responses to confirm what the server stored.
 */
package com.renmelio.explorer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.AppManager;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import booksite.BookSite;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

public class AccountJobTest extends JobTest {
	/**
	 * Cookies are read for this address and every site request is built on it, so it must match
	 * the address the app talks to.
	 */
	private static final String HOST = "http://wap.novelsite.example";

	/**
	 * Tencent and UserInfo hold their answers in static state, so clearing both after every test
	 * keeps one test's QQ result out of the next.
	 */
	@After
	public void endQq() {
		Tencent.setLoginResult(null);
		UserInfo.setUserInfo(null);
	}

	@Test
	public void loginStoresTokenSetsCookiesAndOpensTarget() throws Exception {
		// Logging in with a "cls" extra must store a token, set uid and uname cookies, fill
		// AppManager, finish with result 12345678 and start the screen that cls names.
		String uid = register("reader", "pw1");
		Intent intent = new Intent().putExtra("cls", UserCenterActivty.class.getName());
		LoginActivity login = login(intent, "reader", "pw1");
		idleUntil(login::isFinishing);
		assertFalse(prefs().getString("token", "").isEmpty());
		assertTrue(cookies().contains("uid=" + uid) && cookies().contains("uname=reader"));
		assertEquals(uid, AppManager.getInstance().getUid());
		assertEquals("reader", AppManager.getInstance().getUserName());
		assertEquals(12345678, shadowOf(login).getResultCode());
		assertEquals(UserCenterActivty.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginRefusesEmptyFieldsAndShowsTheSitesError() throws Exception {
		register("reader", "pw1");
		// A password of a single space counts as empty and gets the empty-fields toast; the next
		// attempt with a wrong password gets the site's error text as a toast.
		LoginActivity empty = login(new Intent(), "reader", " ");
		idleUntil(() -> "用户名或密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		LoginActivity wrong = login(new Intent(), "reader", "bad");
		idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(empty.isFinishing() || wrong.isFinishing());
		assertNull(cookies());
		assertNull(AppManager.getInstance().getUserName());
	}

	@Test
	public void registerFromLoginCreatesAccountAndLogsIn() throws Exception {
		// The intent that the login screen started is used to build the register screen, so any
		// extras it carries reach that screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_reg).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		RegestActivity reg = Robolectric.buildActivity(RegestActivity.class, next).setup().get();
		type(reg, R.id.et_name, "newbie");
		type(reg, R.id.et_psw, "pw2");
		reg.findViewById(R.id.btn_regist).performClick();
		idleUntil(reg::isFinishing);
		assertEquals(12345678, shadowOf(reg).getResultCode());
		String uid = AppManager.getInstance().getUid();
		assertTrue(cookies().contains("uid=" + uid) && cookies().contains("uname=newbie"));
		assertEquals("newbie", AppManager.getInstance().getUserName());
		// Logging in directly at the site with the new credentials must return the same uid, which
		// shows the account was really created.
		assertTrue(site("user/login?username=newbie&passwd=pw2").contains("\"uid\":\"" + uid + "\""));
	}

	@Test
	public void registerRefusesEmptyFieldsAndTakenNameAndLeadsToLogin() throws Exception {
		// Clicking register with both fields blank gives the empty toast; a name that is already
		// taken gives the site's error, the screen stays open and no cookie is set.
		register("taken", "pw");
		RegestActivity reg = Robolectric.buildActivity(RegestActivity.class).setup().get();
		reg.findViewById(R.id.btn_regist).performClick();
		idleUntil(() -> "用户名或密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.et_name, "taken");
		type(reg, R.id.et_psw, "other");
		reg.findViewById(R.id.btn_regist).performClick();
		idleUntil(() -> "注册失败，用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
		assertNull(cookies());
		reg.findViewById(R.id.tv_turnto_login).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qqLoginFromLoginScreenBindsUnboundOpenidThenLogsIn() throws Exception {
		// QQ login takes two rounds: the first click with an unbound openid only binds it at the
		// site and leaves no cookie; the second click with the same openid logs in, using the QQ
		// nickname as the user name.
		UserInfo.setUserInfo(new JSONObject("{\"nickname\":\"小青\"}"));
		qqClick(Robolectric.buildActivity(LoginActivity.class).setup().get(), "qq-7");
		// The wait is on the site, not the screen, because the screen finishes at once and only
		// the getToken answer shows the binding.
		idleUntil(() -> site("user/getToken?openid=qq-7").contains("\"code\":0"));
		assertNull(cookies());
		qqClick(Robolectric.buildActivity(LoginActivity.class).setup().get(), "qq-7");
		idleUntil(() -> "小青".equals(AppManager.getInstance().getUserName()));
		assertTrue(cookies().contains("uid=" + AppManager.getInstance().getUid()));
	}

	@Test
	public void qqLoginFromRegisterScreenWithConfigAddressBindsThenLogsIn() throws Exception {
		// the config loaded at start may name the token address; the openid goes after it
		prefs().edit().putString("getToken", HOST + "/user/getToken?openid=").commit();
		UserInfo.setUserInfo(new JSONObject("{\"nickname\":\"阿蓝\"}"));
		qqClick(Robolectric.buildActivity(RegestActivity.class).setup().get(), "qq-8");
		idleUntil(() -> site("user/getToken?openid=qq-8").contains("\"code\":0"));
		assertNull(cookies());
		qqClick(Robolectric.buildActivity(RegestActivity.class).setup().get(), "qq-8");
		idleUntil(() -> "阿蓝".equals(AppManager.getInstance().getUserName()));
		assertTrue(cookies().contains("uid=" + AppManager.getInstance().getUid()));
	}

	@Test
	public void userCenterShowsAccountVipAndRecords() throws Exception {
		// Seeds gold, a recharge and a pay record, logs in, then calls vipegold with umoon=1 using
		// the token the login just stored, so the steps must run in this order.
		String uid = register("reader", "pw1");
		BookSite.addGold(uid, 50);
		BookSite.addRechargeRecord(uid, 30);
		BookSite.addPayRecord(uid, 1, 5, "山海", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		idleUntil(login(new Intent(), "reader", "pw1")::isFinishing);
		String token = prefs().getString("token", null);
		assertTrue(site("user/vipegold?uid=" + uid + "&token=" + token + "&umoon=1").contains("\"code\":0"));
		UserCenterActivty center = Robolectric.buildActivity(UserCenterActivty.class).setup().get();
		// The header and each list can fill at different times, so the wait covers the VIP text
		// and the first three pages; list returns null until a page's adapter is set.
		idleUntil(() -> "已开通".equals(center.vipText.getText().toString()) && list(center, 0) != null
				&& list(center, 1) != null && list(center, 2) != null);
		assertEquals("reader", center.userNameText.getText().toString());
		assertEquals("65金币", center.goldText.getText().toString());
		assertEquals("普通会员", center.gradeNameText.getText().toString());
		assertEquals(BookSite.vipEnd(uid), center.dateText.getText().toString());
		assertEquals(View.GONE, center.vipButton.getVisibility());
		assertEquals(1, list(center, 0).getCount());
		assertEquals(2, list(center, 1).getCount());
		assertEquals(1, list(center, 2).getCount());
		center.findViewById(R.id.tv_user_vip2).performClick();
		Intent vip = shadowOf(center).getNextStartedActivity();
		assertEquals(BookSite.vipEnd(uid), vip.getStringExtra("vipdate"));
		assertEquals(65, vip.getIntExtra("gold", 0));
	}

	@Test
	public void switchingAccountReloadsWithTitlesAndLogoutClearsCookies() throws Exception {
		// The change-account link asks for a result with code 321654 and the removecokie flag; the
		// login result is fed back by hand with receiveResult, after which the center reloads for
		// the second account.
		String first = register("first", "p1"), second = register("second", "p2");
		BookSite.addGold(second, 9);
		BookSite.addUserTitle(second, "7", "山海", "fans.png");
		BookSite.addUserTitle(second, "8", "星河", "fans.png");
		loggedIn(first, "first");
		UserCenterActivty center = Robolectric.buildActivity(UserCenterActivty.class).setup().get();
		idleUntil(() -> "first".equals(center.userNameText.getText().toString()));
		center.findViewById(R.id.tv_genghuan).performClick();
		ShadowActivity.IntentForResult next = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(321654, next.requestCode);
		assertTrue(next.intent.getBooleanExtra("removecokie", false));
		LoginActivity login = login(next.intent, "second", "p2");
		idleUntil(login::isFinishing);
		shadowOf(center).receiveResult(next.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// honorListView gets an adapter only once titles load, so waiting on it and on the new
		// name avoids reading the first account's state.
		idleUntil(() -> center.honorListView.getAdapter() != null
				&& "second".equals(center.userNameText.getText().toString()));
		assertEquals("9金币", center.goldText.getText().toString());
		// The titles radio button moves the pager to page 3, whose list holds the two seeded
		// titles.
		center.findViewById(R.id.user_radio_touxian).performClick();
		assertEquals(3, center.viewPager.getCurrentItem());
		assertEquals(2, list(center, 3).getCount());
		center.findViewById(R.id.tv_logout).performClick();
		assertNull(cookies());
		assertTrue(center.isFinishing());
	}

	@Test
	public void changePasswordFailsOnWrongOldThenSucceedsAndCloses() throws Exception {
		// A wrong old password leaves the screen open with a failure toast; fixing only the old
		// field and clicking again keeps the typed new passwords and succeeds.
		String uid = register("reader", "pw1");
		loggedIn(uid, "reader");
		UpdatePasswdActivity upd = passwordScreen("bad", "pw9", "pw9");
		idleUntil(() -> "密码修改失败,请核对后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(upd.isFinishing());
		type(upd, R.id.et_old, "pw1");
		upd.findViewById(R.id.btn_update_passwd).performClick();
		idleUntil(upd::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(site("user/login?username=reader&passwd=pw9").contains("token"));
	}

	@Test
	public void changePasswordRefusesLoggedOutEmptyAndMismatch() throws Exception {
		// The refusals are checked in order: not logged in, empty new password, then mismatched
		// new passwords; at the end the old password must still work.
		passwordScreen("pw1", "pw9", "pw9");
		idleUntil(() -> "您尚未登录，请先登录".equals(ShadowToast.getTextOfLatestToast()));
		String uid = register("reader", "pw1");
		loggedIn(uid, "reader");
		passwordScreen("pw1", "", "");
		idleUntil(() -> "用户名或密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		UpdatePasswdActivity upd = passwordScreen("pw1", "pw9", "pw8");
		idleUntil(() -> "两次输入的新密码不一致".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(upd.isFinishing());
		assertTrue(site("user/login?username=reader&passwd=pw1").contains("token"));
	}

	/**
	 * Builds a login screen from the given intent, fills both fields and clicks, then returns at
	 * once; the caller waits for the outcome.
	 */
	private static LoginActivity login(Intent intent, String name, String pass) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.et_name, name);
		type(login, R.id.et_psw, pass);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static UpdatePasswdActivity passwordScreen(String old, String pass, String confirm) {
		UpdatePasswdActivity upd = Robolectric.buildActivity(UpdatePasswdActivity.class).setup().get();
		type(upd, R.id.et_old, old);
		type(upd, R.id.et_new, pass);
		type(upd, R.id.et_confirm, confirm);
		upd.findViewById(R.id.btn_update_passwd).performClick();
		return upd;
	}

	/** The QQ button, with the QQ stand-in answering this openid; the screen closes at once. */
	private static void qqClick(Activity screen, String openid) throws Exception {
		Tencent.setLoginResult(new JSONObject().put("openid", openid));
		screen.findViewById(R.id.btn_qq_login).performClick();
		assertTrue(screen.isFinishing());
	}

	/** The user center's list on pager page i (0 recharge, 1 consumption, 2 VIP, 3 titles) or null before it loads. */
	private static ListAdapter list(UserCenterActivty center, int i) {
		View page = ((UserCenterPagerAdapter) center.viewPager.getAdapter()).items.get(i);
		return ((ListView) page.findViewById(R.id.listView)).getAdapter();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private static String cookies() {
		return CookieManager.getInstance().getCookie(HOST);
	}

	private static String site(String path) throws Exception {
		// The \A delimiter makes Scanner return the whole response as one token; an empty body
		// would make next throw.
		return new Scanner(new URL(HOST + "/" + path).openStream(), "UTF-8").useDelimiter("\\A").next();
	}
}

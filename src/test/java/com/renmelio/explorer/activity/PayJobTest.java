/*
 * Drives the charge, VIP and pay-app screens end to end against BookSite. Each test registers a
 * user, builds the pay activities with Robolectric, and clicks their buttons. It then follows the
 * intents they start until ChargeResultActivity, whose result and msg extras assertResult checks.
 * KsPay.setAnswerPaid decides whether payments come back paid or unfinished, and unpaid sets it
 * back to false after every test. Helpers such as feeSelect and smsSend build each later screen
 * from the intent the previous screen started, in the order a user walks them.
 */
package com.renmelio.explorer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.AppConfig;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.pay.KsPay;

import booksite.BookSite;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class PayJobTest extends JobTest {

	/**
	 * Runs after each test, even one that fails, so paid answers turned on by one test never reach
	 * the next.
	 */
	@After
	public void unpaid() {
		KsPay.setAnswerPaid(false);
	}

	// Charge opened logged in shows balance and channels; a payment ends failed.
	@Test
	public void chargeShowsBalanceAndChannelsAndAlipayEndsFailed() throws Exception {
		// charge(25) returns only once the screen shows 25 gold and its pager exists, so the
		// checks below see loaded data.
		final ChargeActivity charge = charge(25);
		// The name shown is the account charge registered, "pay".
		assertEquals("pay", text(charge, R.id.charge_tv_name));
		for (int id : new int[] { R.id.radio_sms, R.id.radio_alipay, R.id.radio_card }) {
			assertEquals(View.VISIBLE, charge.findViewById(id).getVisibility());
		}
		// The pager has three pages, one for each channel radio button checked above.
		assertEquals(3, charge.viewPager.getAdapter().getCount());
		charge.alipayNumInput.setText("10");
		charge.findViewById(R.id.charge_alipay_ok).performClick();
		// With answers unpaid, this payment ends on the result screen as RESULT_FAIL with the
		// unfinished message.
		assertResult(charge, ChargeResultActivity.RESULT_FAIL, "支付未完成");
	}

	@Test
	public void alipayAndCardRefuseBadInputAndCardEndsFailed() throws Exception {
		ChargeActivity charge = charge(0);
		// Each pair is an input and the toast it must raise. Empty input, a decimal and zero are
		// all refused before any payment starts.
		for (String[] c : new String[][] { { "", "输入金额" }, { "1.5", "金额不能有小数" }, { "0", "数字格式不正确" } }) {
			charge.alipayNumInput.setText(c[0]);
			charge.findViewById(R.id.charge_alipay_ok).performClick();
			// Toasts are shown through the main looper, so the looper is drained before the latest
			// toast is read.
			idle();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// The card radio button switches to the card page, whose fields are used below.
		charge.findViewById(R.id.radio_card).performClick();
		idle();
		EditText number = (EditText) charge.findViewById(R.id.card_et_cardname);
		number.setText("1234");
		charge.findViewById(R.id.card_btn_ok).performClick();
		idle();
		assertEquals("输入卡号和密码", ShadowToast.getTextOfLatestToast());
		// With only the card number filled in, the flow stops at a toast and no result screen is
		// started.
		assertNull(shadowOf(charge).getNextStartedActivity());
		((EditText) charge.findViewById(R.id.card_et_password)).setText("5678");
		charge.findViewById(R.id.card_btn_ok).performClick();
		assertResult(charge, ChargeResultActivity.RESULT_FAIL, "支付未完成");
	}

	// Phone check, fee points of the pay plug-in, and the verify-code payment.
	@Test
	public void phoneCheckedFeePointsListedVerifyCodeEndsFailed() throws Exception {
		ChargeActivity charge = charge(0);
		charge.smsPhoneInput.setText("12345");
		// A five-digit phone number is refused before the fee list opens.
		charge.findViewById(R.id.sms_btn_next).performClick();
		idle();
		assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(charge).getNextStartedActivity());
		// feeSelect enters a valid number, so this time FeeSelectActivity is started.
		FeeSelectActivity fees = feeSelect(charge);
		// The fee points sit in two containers with two points each; feePoint picks one by
		// container and index.
		assertEquals("2元(200金币)", feePoint(fees, R.id.select_feecontioner, 0).getText().toString());
		assertEquals("5元(500金币)", feePoint(fees, R.id.select_feecontioner, 1).getText().toString());
		assertEquals("10元(1000金币)", feePoint(fees, R.id.select_feecontioner_channel2, 0).getText().toString());
		assertEquals("20元(2000金币)", feePoint(fees, R.id.select_feecontioner_channel2, 1).getText().toString());

		// The second point of the first container leads to code input, and the started intent
		// carries that point's service name.
		feePoint(fees, R.id.select_feecontioner, 1).performClick();
		Intent next = shadowOf(fees).getNextStartedActivity();
		assertEquals(InputCodeActivity.class.getName(), next.getComponent().getClassName());
		InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, next).setup().get();
		assertEquals("悦读币5元充值服务", text(input, R.id.input_tv_busname));
		((EditText) input.findViewById(R.id.sms_input_code)).setText("1234");
		// Verifying before a code has been requested is refused on the screen itself, and no
		// result screen starts.
		input.findViewById(R.id.sms_input_vervify).performClick();
		assertEquals("请先获取验证码", text(input, R.id.sms_input_msg));
		input.findViewById(R.id.sms_input_getcode).performClick();
		// The code request answers through the main looper; with unpaid answers it shows the
		// unfinished message.
		idle();
		assertEquals("支付未完成", text(input, R.id.sms_input_msg));
		input.findViewById(R.id.sms_input_vervify).performClick();
		// Once a code has been requested, verifying goes on to the failed result screen.
		assertResult(input, ChargeResultActivity.RESULT_FAIL, "支付未完成");
	}

	@Test
	public void smsSendShowsTipThenEndsFailed() throws Exception {
		// smsSend reaches SmsSendActivity through the first point of the second container.
		SmsSendActivity sms = smsSend(charge(0));
		assertTrue(text(sms, R.id.sms_tv_msg).startsWith("充值提示："));
		String uid = AppManager.getInstance().getUid();
		// The tip embeds the uid that charge put into AppManager, so both must match.
		assertTrue(text(sms, R.id.sms_tv_msg).contains("一、编辑短信KS1003#" + uid + "到10690000。"));
		sms.findViewById(R.id.sms_btn_send).performClick();
		assertResult(sms, ChargeResultActivity.RESULT_FAIL, "支付未完成");
	}

	// Paid answers: alipay and verify code succeed; an SMS sent after the tip is submitted.
	@Test
	public void paidPaymentsReachSuccess() throws Exception {
		ChargeActivity charge = charge(0);
		// From here on the payments come back paid; unpaid resets this after the test.
		KsPay.setAnswerPaid(true);
		charge.alipayNumInput.setText("10");
		charge.findViewById(R.id.charge_alipay_ok).performClick();
		assertResult(charge, ChargeResultActivity.RESULT_SUCCESS, "支付成功");

		FeeSelectActivity fees = feeSelect(charge);
		feePoint(fees, R.id.select_feecontioner, 0).performClick();
		InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class,
				shadowOf(fees).getNextStartedActivity()).setup().get();
		input.findViewById(R.id.sms_input_getcode).performClick();
		idle();
		assertEquals("支付成功", text(input, R.id.sms_input_msg));
		((EditText) input.findViewById(R.id.sms_input_code)).setText("1234");
		input.findViewById(R.id.sms_input_vervify).performClick();
		// A successful verify passes no msg extra, so the expected msg is null.
		assertResult(input, ChargeResultActivity.RESULT_SUCCESS, null);

		// Answers are unpaid while the SMS screen is built and paid again before sending. The send
		// then ends as RESULT_SUBMITTED rather than RESULT_SUCCESS.
		KsPay.setAnswerPaid(false);
		SmsSendActivity sms = smsSend(charge);
		KsPay.setAnswerPaid(true);
		sms.findViewById(R.id.sms_btn_send).performClick();
		assertResult(sms, ChargeResultActivity.RESULT_SUBMITTED, "支付成功");
	}

	// The failed view with the message, account and balance; the button refreshes and closes the pay screens.
	@Test
	public void chargeResultShowsFailureAndClosesPayScreens() throws Exception {
		// charge(40) registers the account named below and gives it 40 gold, which the result
		// screen reads back.
		ChargeActivity charge = charge(40);
		// The result screen is built straight from extras, so no payment has to run first.
		final ChargeResultActivity result = result(ChargeResultActivity.RESULT_FAIL, "支付未完成");
		assertEquals(View.GONE, result.findViewById(R.id.result_tv_succ).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.result_tv_fail).getVisibility());
		assertEquals("支付未完成", text(result, R.id.result_tv_fail));
		assertEquals("订单提交失败", text(result, R.id.charge_title_name));
		assertEquals("您充值的账号为：pay", text(result, R.id.result_tv_username));
		// The balance arrives from a worker thread, so the test waits for the text instead of
		// reading it at once.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "账户余额：40金币".equals(result.goldView.getText().toString());
			}
		});
		result.findViewById(R.id.result_btn_market).performClick();
		// The close button sends the refresh broadcast and finishes both the charge screen and the
		// result screen.
		assertEquals("com.renmelio.explorer.refreshpage", lastBroadcast());
		assertTrue(charge.isFinishing());
		assertTrue(result.isFinishing());
	}

	@Test
	public void chargeResultSuccessAndSubmittedViewsAndContinueOpensCharge() throws Exception {
		// Only registers and logs in the account; the returned charge screen is not needed here.
		charge(0);
		ChargeResultActivity success = result(ChargeResultActivity.RESULT_SUCCESS, "支付成功");
		assertEquals(View.VISIBLE, success.findViewById(R.id.result_tv_succ).getVisibility());
		assertEquals(View.GONE, success.findViewById(R.id.result_tv_fail).getVisibility());
		assertEquals("支付成功", text(success, R.id.result_tv_succ));
		assertEquals("订单提交成功", text(success, R.id.charge_title_name));
		ChargeResultActivity submitted = result(ChargeResultActivity.RESULT_SUBMITTED, "已发送");
		assertEquals("已发送", text(submitted, R.id.result_tv_succ));
		assertEquals("订单已提交", text(submitted, R.id.charge_title_name));
		// Continue reopens ChargeActivity, sends the refresh broadcast and finishes the result
		// screen.
		submitted.findViewById(R.id.result_tv_continue).performClick();
		assertEquals(ChargeActivity.class.getName(),
				shadowOf(submitted).getNextStartedActivity().getComponent().getClassName());
		assertEquals("com.renmelio.explorer.refreshpage", lastBroadcast());
		assertTrue(submitted.isFinishing());
	}

	// Price from the site, months bought with gold on the site, success screen with the end date.
	@Test
	public void openVipBuysMonthsWithGold() throws Exception {
		// The account gets 30 gold, and 2 months at 15 gold each use it all, so the balance below
		// ends at 0.
		final String uid = register("vip", "secret");
		BookSite.addGold(uid, 30);
		loggedIn(uid, "vip");
		// openVip waits until the price and balance are loaded, so canBuy already reflects the 30
		// gold.
		final OpenVipActivity vip = openVip();
		assertTrue(vip.canBuy);
		vip.goldNumInput.setText("2");
		vip.findViewById(R.id.gold_btncharge).performClick();
		// The purchase runs on a worker thread, and the screen finishes only after the site has
		// answered.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return vip.isFinishing();
			}
		});
		// The expected end date is today plus two months, in the format the site reports.
		Calendar end = Calendar.getInstance();
		end.add(Calendar.MONTH, 2);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
		assertEquals(date, BookSite.vipEnd(uid));
		assertEquals(0, BookSite.gold(uid));
		Intent next = shadowOf(vip).getNextStartedActivity();
		assertEquals(OpenVipSuccActivity.class.getName(), next.getComponent().getClassName());
		OpenVipSuccActivity succ = Robolectric.buildActivity(OpenVipSuccActivity.class, next).setup().get();
		// The success text gives 60 days for the two months, together with the same end date.
		assertEquals("恭喜您成功开通VIP1，有效期60天，到期日" + date, text(succ, R.id.vipsucc_tv_msg));
	}

	@Test
	public void openVipChecksMonthsAndSendsShortGoldToCharge() throws Exception {
		String uid = register("vip", "secret");
		BookSite.addGold(uid, 30);
		loggedIn(uid, "vip");
		OpenVipActivity vip = openVip();
		// A non-number and zero are each refused with a toast, and no activity is started.
		for (String[] c : new String[][] { { "two", "格式不正确" }, { "0", "月数要大于0" } }) {
			vip.goldNumInput.setText(c[0]);
			vip.findViewById(R.id.gold_btncharge).performClick();
			idle();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(vip).getNextStartedActivity());

		// A second account with no gold cannot buy: the shortage text shows, and the buy button
		// reads as a charge button.
		loggedIn(register("poor", "secret"), "poor");
		OpenVipActivity poor = openVip();
		assertEquals(View.VISIBLE, poor.goldShortageText.getVisibility());
		assertEquals("充值", text(poor, R.id.gold_btncharge));
		// With too little gold, the button opens ChargeActivity and finishes the VIP screen.
		poor.findViewById(R.id.gold_btncharge).performClick();
		assertEquals(ChargeActivity.class.getName(),
				shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(poor.isFinishing());
	}

	// Order from the site, the installed pay app started with token and seckey, the result broadcast.
	@Test
	public void qihooPayStartsPayAppAndResultOpensResultScreen() throws Exception {
		// Adding the package to the shadow PackageManager makes the screen see the pay app as
		// installed.
		PackageInfo app = new PackageInfo();
		app.packageName = "com.qihoo360pp.qihoopay";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		final QihooPayActivity pay = qihoo(register("qihoo", "secret"), "qihoo");
		// Picking an amount fetches an order from the site on a worker thread and then starts the
		// pay app.
		pay.findViewById(R.id.qihoo_tv_10rmb).performClick();
		// A one-element array lets the anonymous Callable hand the started intent back.
		final Intent[] started = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return (started[0] = shadowOf(pay).getNextStartedActivity()) != null;
			}
		});
		assertEquals("com.qihoopay.pay", started[0].getAction());
		assertEquals(pay.token, started[0].getStringExtra("token"));
		assertNotNull(pay.token);
		assertEquals(pay.secKey, started[0].getStringExtra("seckey"));
		assertNotNull(pay.secKey);
		// The result action is built from the order token, so the broadcast must use the token the
		// screen received. The pay_state given here leads to RESULT_SUCCESS below.
		pay.sendBroadcast(new Intent(pay.token + "com.qihoopay.result").putExtra("pay_state", 100));
		idle();
		Intent result = shadowOf(pay).getNextStartedActivity();
		assertEquals(ChargeResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(ChargeResultActivity.RESULT_SUCCESS, result.getIntExtra("result", -1));
		assertTrue(pay.isFinishing());
	}

	// Without the pay app: no bundled apk, the download check fails; an order the site refuses.
	@Test
	public void qihooPayWithoutAppOffersDownloadAndShowsRefusedOrder() throws Exception {
		// No package is installed in this test, so the pay app is missing.
		QihooPayActivity pay = qihoo(register("qihoo", "secret"), "qihoo");
		pay.findViewById(R.id.qihoo_tv_2rmb).performClick();
		// Without the app, the download check ends in a toast and no activity is started.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "下载的版本过低".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(shadowOf(pay).getNextStartedActivity());
		// A downloaded pay app offered for install: the installer may read it, no other app write it.
		File apk = new File(AppConfig.apkSavePath);
		// createNewFile returns true only if the file did not exist yet, so the steps above saved
		// nothing there.
		assertTrue(apk.createNewFile());
		QihooPayActivity.showInstallDialog(pay, pay);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button starts an intent typed as an Android package archive.
		assertEquals("application/vnd.android.package-archive", shadowOf(pay).getNextStartedActivity().getType());
		Set<PosixFilePermission> rights = Files.getPosixFilePermissions(apk.toPath());
		assertTrue(rights.contains(PosixFilePermission.OTHERS_READ));
		assertFalse(rights.contains(PosixFilePermission.OTHERS_WRITE));

		// "9999" is not a uid that register returned in this test, so the site refuses the order
		// and the screen shows a toast.
		QihooPayActivity stranger = qihoo("9999", "nobody");
		stranger.findViewById(R.id.qihoo_tv_2rmb).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "请求参数不正确，请重试!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Registers "pay" with the given gold and logs it in. It then waits until the screen shows
	 * that gold followed by the gold unit (charge(25) waits for 25) and until the pager exists.
	 */
	private ChargeActivity charge(int gold) throws Exception {
		String uid = register("pay", "secret");
		BookSite.addGold(uid, gold);
		loggedIn(uid, "pay");
		final ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
		final String shown = gold + "金币";
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown.equals(charge.goldText.getText().toString()) && charge.viewPager != null;
			}
		});
		return charge;
	}

	/**
	 * Enters a phone number that passes the check and builds FeeSelectActivity from the intent
	 * that was started. The idle runs its queued main-thread work before the fee points are read.
	 */
	private FeeSelectActivity feeSelect(ChargeActivity charge) {
		charge.smsPhoneInput.setText("13800138000");
		charge.findViewById(R.id.sms_btn_next).performClick();
		Intent next = shadowOf(charge).getNextStartedActivity();
		assertEquals(FeeSelectActivity.class.getName(), next.getComponent().getClassName());
		FeeSelectActivity fees = Robolectric.buildActivity(FeeSelectActivity.class, next).setup().get();
		idle();
		return fees;
	}

	/**
	 * Follows the same path a user takes: a valid phone number, then the first point of the second
	 * container.
	 */
	private SmsSendActivity smsSend(ChargeActivity charge) {
		FeeSelectActivity fees = feeSelect(charge);
		feePoint(fees, R.id.select_feecontioner_channel2, 0).performClick();
		SmsSendActivity sms = Robolectric.buildActivity(SmsSendActivity.class,
				shadowOf(fees).getNextStartedActivity()).setup().get();
		idle();
		return sms;
	}

	/**
	 * Builds ChargeResultActivity from the same result and msg extras that assertResult reads from
	 * the pay screens' intents.
	 */
	private ChargeResultActivity result(int result, String msg) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeResultActivity.class);
		intent.putExtra("result", result).putExtra("msg", msg);
		return Robolectric.buildActivity(ChargeResultActivity.class, intent).setup().get();
	}

	/**
	 * Returns only once the price text matches and goldBalance is no longer -1, so the buy checks
	 * see loaded values.
	 */
	private OpenVipActivity openVip() throws Exception {
		final OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "促销：15金币/30天".equals(vip.goldPromoText.getText().toString())
						&& vip.goldBalance != -1;
			}
		});
		return vip;
	}

	/**
	 * Logs in the given account, builds the pay screen and checks that the screen names that
	 * account.
	 */
	private QihooPayActivity qihoo(String uid, String uname) {
		loggedIn(uid, uname);
		QihooPayActivity pay = Robolectric.buildActivity(QihooPayActivity.class).setup().get();
		assertEquals("您要充值的帐号为：" + uname, text(pay, R.id.qihoo_username));
		return pay;
	}

	/**
	 * Waits until the activity starts another activity, then checks that it is
	 * ChargeResultActivity with the expected extras. A missing extra reads as -1 or null.
	 */
	private static void assertResult(final Activity a, int result, String msg) throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return (next[0] = shadowOf(a).getNextStartedActivity()) != null;
			}
		});
		assertEquals(ChargeResultActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(result, next[0].getIntExtra("result", -1));
		assertEquals(msg, next[0].getStringExtra("msg"));
	}

	// Fee points sit two a row, a spacer view between them.
	private static TextView feePoint(Activity fees, int container, int index) {
		// Each row holds two fee points with a spacer at child 1, so index i sits in row i/2 at
		// child 0 or 2. For example, index 3 is row 1, child 2.
		return (TextView) ((ViewGroup) ((ViewGroup) fees.findViewById(container)).getChildAt(index / 2))
				.getChildAt(index % 2 == 0 ? 0 : 2);
	}

	/**
	 * Action of the application's most recent broadcast; throws IndexOutOfBoundsException if none
	 * was sent.
	 */
	private static String lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1).getAction();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Runs only work already queued on the main looper; work still on worker threads needs
	 * idleUntil.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

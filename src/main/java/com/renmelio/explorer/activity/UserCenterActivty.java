/*
 * Shows the signed-in user's account page. The user id comes from the uid cookie and is used to
 * request basic info, recharge, VIP and title records; consumption records use the saved token
 * instead. Every request runs on the TaskExecutor through its own task class. Each URL comes from
 * a prefs key when one is saved, otherwise from a string resource, with the id or token appended.
 * A ViewPager of four list pages is paired with four tab views and a cursor image. Switching
 * account starts LoginActivity for a result and reloads everything when login succeeds, while
 * logging out clears all cookies.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.parser.ResultParser;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;
import com.lidroid.xutils.BitmapUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterActivty extends BaseActivity {
	private TextView backButton;
	private TextView titleText;
	private TextView updatePswButton;
	private TextView logoutButton;
	private TextView switchAccountButton;

	TextView userNameText;
	ImageView vipLevelImage;
	TextView goldText;
	TextView flowerText;
	TextView dateText;
	TextView gradeNameText;
	TextView scoreText;
	private TextView signInText;
	RelativeLayout validityLayout;

	/**
	 * goldAmount and vipDate go to OpenVipActivity as extras. vipDate starts empty rather than
	 * null.
	 */
	int goldAmount;
	String vipDate = "";
	private TextView rechargeText; // 我要充值
	TextView vipText;
	TextView vipButton;
	private TextView renewVipButton;
	private String userId;

	private View rechargeTab; // 充值
	private View consumeTab; // 消费
	private View vipTab; // VIP记录
	private View honorTab; // 头衔记录
	ImageView cursorImage;
	/**
	 * cursorWidth is the width of the user_bar bitmap, and cursorOffset is the left margin that
	 * centres it in one third of the screen; initCursor sets both.
	 */
	int cursorWidth;
	int cursorOffset = 0;
	/**
	 * Index of the page being shown, starting at 0, the first page set in initTabs.
	 */
	int currentIndex = 0;

	ViewPager viewPager;
	private ArrayList<View> pageViews;
	ListView rechargeListView; // 充值记录
	private ListView consumeListView; // 消费记录
	ListView vipListView; // Vip记录
	ListView honorListView; // 头衔记录
	static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * dateFormat pads month and day, while monthDateFormat does not, so month 3 day 5 comes out as
	 * -3-5 rather than -03-05.
	 */
	private static DateFormat monthDateFormat = new SimpleDateFormat("yyyy-M-d");

	@Override
	protected void onViewClick(View v) {
		// Receives the clicks of every view that bindListeners registers with this activity as the
		// listener.
		switch (v.getId()) {
		case R.id.userCenter_back:
			finish();
			break;
		case R.id.tv_updatepsw:
			startActivity(new Intent(context, UpdatePasswdActivity.class));
			break;
		case R.id.tv_user_chongzhi:
			startActivity(new Intent(context, ChargeActivity.class));
			break;
		case R.id.tv_user_vip:
			Intent vipIntent = new Intent(context, OpenVipActivity.class);
			vipIntent.putExtra("gold", goldAmount);
			vipIntent.putExtra("vipdate", vipDate);
			startActivity(vipIntent);
			break;
		// This button starts the same OpenVipActivity as tv_user_vip with the same extras, and
		// adds flag 1.
		case R.id.tv_user_vip2:
			vipIntent = new Intent(context, OpenVipActivity.class);
			vipIntent.putExtra("gold", goldAmount);
			vipIntent.putExtra("vipdate", vipDate);
			vipIntent.putExtra("flag", 1);
			startActivity(vipIntent);
			break;
		case R.id.tv_genghuan: // 更换用户，重新登录
			Intent changeUserIntent = new Intent(context, LoginActivity.class);
			changeUserIntent.putExtra("removecokie", true);
			// onActivityResult reloads only for this request code, and only when the result code
			// is the one LoginResponseTask sets.
			startActivityForResult(changeUserIntent, 321654);
			break;
		case R.id.tv_logout: // 退出登录
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Clearing every cookie removes uid as well, so refreshUserFromCookie finds no user
			// afterwards.
			cookieManager.removeAllCookie();
			ToastUtils.showToast(getApplicationContext(), "已退出登录");
			finish();
			break;
		}
	}

	@Override
	protected void initViews() {
		updatePswButton = (TextView) findViewById(R.id.tv_updatepsw);
		logoutButton = (TextView) findViewById(R.id.tv_logout);
		switchAccountButton = (TextView) findViewById(R.id.tv_genghuan);
		userNameText = (TextView) findViewById(R.id.tv_user_name);
		gradeNameText = (TextView) findViewById(R.id.tv_user_level1);
		scoreText = (TextView) findViewById(R.id.tv_user_level2);
		signInText = (TextView) findViewById(R.id.tv_user_sign_in);
		goldText = (TextView) findViewById(R.id.tv_gold);
		rechargeText = (TextView) findViewById(R.id.tv_user_chongzhi);
		flowerText = (TextView) findViewById(R.id.tv_flower);
		vipText = (TextView) findViewById(R.id.tv_vip);
		vipButton = (TextView) findViewById(R.id.tv_user_vip);
		vipLevelImage = (ImageView) findViewById(R.id.iv_vip_level);
		dateText = (TextView) findViewById(R.id.tv_date);
		renewVipButton = (TextView) findViewById(R.id.tv_user_vip2);
		validityLayout = (RelativeLayout) findViewById(R.id.rl_validity);
		// 返回
		backButton = (TextView) findViewById(R.id.userCenter_back);
		// 标题
		titleText = (TextView) findViewById(R.id.userCenter_title);
	}

	BitmapUtils bitmapUtils;

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_user_center);
		bitmapUtils = new BitmapUtils(context);
		// RGB_565 stores two bytes per pixel instead of the four that ARGB_8888 uses.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	protected void initData() {
		initCursor();// 初始化滑动条图片
		// initTabs must run before any list data arrives because it creates the ListViews.
		initTabs();// 初始化切换标签
		showLoading();
		// refreshUserFromCookie has to come before the record loads, since loadRechargeList and
		// loadVipList append the userId it sets.
		refreshUserFromCookie();// 刷新用户信息
		loadRechargeList(); // 加载充值记录
		loadPayList(); // 加载消费记录
		loadVipList(); // 加载vip记录
		backButton.setVisibility(View.VISIBLE);
		// 设置标题
		titleText.setText("个人中心");
	}

	// 获取用户头衔记录
	private void loadUserTitle() {
		// Called only after a successful account switch, because initData does not load titles.
		RequestVo requestVo = new RequestVo();
		String getUserTitle_url = prefs.getString("getUserTitle", null);
		if (getUserTitle_url == null) {
			requestVo.requestUrl = getString(R.string.getUserTitle) + userId;
		} else {
			requestVo.requestUrl = getUserTitle_url + userId;
		}
		requestVo.context = UserCenterActivty.this;
		requestVo.jsonParser = new ResultParser();

		showLoading();
		TaskExecutor.getInstance().execute(
				new UserTitleLoadTask(this, requestVo));
	}

	// 获取vip记录
	private void loadVipList() {
		RequestVo requestVo = new RequestVo();
		String getVipInfo_url = prefs.getString("getVipList", null);
		if (getVipInfo_url == null) {
			requestVo.requestUrl = getString(R.string.getVipList) + userId;
		} else {
			requestVo.requestUrl = getVipInfo_url + userId;
		}
		requestVo.context = UserCenterActivty.this;
		requestVo.jsonParser = new ResultParser();

		showLoading();
		TaskExecutor.getInstance().execute(
				new VipRecordLoadTask(this, requestVo));
	}

	// 获取消费记录
	private void loadPayList() {
		// Consumption records are keyed by the saved token, not the user id. Without a token the
		// user is told the login expired and nothing is fetched.
		String token = prefs.getString("token", null);
		String pay_url = prefs.getString("pay_list", null);
		String startDate, endDate;
		// The window goes one month back, as the calendar counts it (January goes back to December
		// of the year before, and March 31 to the last day of February).
		endDate = monthDateFormat.format(new Date(System.currentTimeMillis()));
		startDate = endDate;
		String[] strs = endDate.split("-");
		try {
			if (strs.length == 3) {
				Calendar start = Calendar.getInstance();
				start.setTime(monthDateFormat.parse(endDate));
				start.add(Calendar.MONTH, -1);
				startDate = monthDateFormat.format(start.getTime());
			}
		} catch (Exception e) {
			// 日期解析失败时起止日期相同
		}

		if (token != null) {
			RequestVo requestVo = new RequestVo();
			if (pay_url == null) {
				// Both dates go into the query in monthDateFormat's unpadded year-month-day form.
				requestVo.requestUrl = getString(R.string.pay_list) + token
						+ "&startDate=" + startDate + "&endDate=" + endDate;
			} else {
				requestVo.requestUrl = pay_url + token + "&startDate="
						+ startDate + "&endDate=" + endDate;
			}
			requestVo.context = UserCenterActivty.this;
			requestVo.jsonParser = new ResultParser();
			showLoading();

			TaskExecutor.getInstance().execute(
					new PayRecordLoadTask(this, requestVo));
		} else {
			ToastUtils.showToast(context, "登录已过期，请重新登录");
		}

	}

	void showConsumeList(List list) {
		// A new PayRecordAdapter over list replaces the consumption page's adapter on each call.
		PayRecordAdapter adapter = new PayRecordAdapter(this, list);
		consumeListView.setAdapter(adapter);
	}

	/**
	 * 加载充值记录
	 */
	private void loadRechargeList() {
		RequestVo requestVo = new RequestVo();
		String recharge_url = prefs.getString("recharge_list", null);
		if (recharge_url == null) {
			requestVo.requestUrl = getString(R.string.recharge_list) + userId;
		} else {
			requestVo.requestUrl = recharge_url + userId;
		}
		requestVo.context = UserCenterActivty.this;
		requestVo.jsonParser = new ResultParser();
		showLoading();
		TaskExecutor.getInstance().execute(
				new RechargeRecordLoadTask(this, requestVo));
	}

	/**
	 * 加载用户基本信息
	 */
	private void refreshUserFromCookie() {
		String host = "http://wap.novelsite.example";
		// getCookie returns every cookie for the host as one "name=value; name=value" string,
		// which is split on ";" and then on "=".
		String cookie = CookieManager.getInstance().getCookie(host);
		Map<String, String> userMap = new HashMap<String, String>();
		if (cookie != null) {
			String[] cookies = cookie.split(";");
			for (String str : cookies) {
				String[] entity = str.split("=");
				if (entity.length > 1) {
					// Only the text between the first and second "=" is kept, so "a=b=c" stores
					// key a with value b. Entries with no "=" are skipped.
					userMap.put(entity[0].trim(), entity[1].trim());
				}
			}
		}
		userId = userMap.get("uid");
		// Without a uid no info request is sent and the loading indicator is hidden at once.
		if (userId != null) {
			RequestVo requestVo = new RequestVo();
			String userInfo_url = prefs.getString("getBasicUserInfo", null);
			if (userInfo_url == null) {
				requestVo.requestUrl = getString(R.string.getBasicUserInfo)
						+ userId;
			} else {
				requestVo.requestUrl = userInfo_url + userId;
			}
			requestVo.context = UserCenterActivty.this;
			requestVo.jsonParser = new ResultParser();
			TaskExecutor.getInstance().execute(
					new UserInfoLoadTask(this, requestVo));
		} else {
			hideLoading();
		}

	}

	// 绑定监听事件
	@Override
	protected void bindListeners() {
		updatePswButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		switchAccountButton.setOnClickListener(this);
		vipButton.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		renewVipButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground reads the cookie again and refetches basic info, so
		// changes made in other screens show up.
		refreshUserFromCookie(); // 重新刷新用户信息
	}

	/**
	 * 初始化滑动条图片
	 */
	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_bar).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// With a 1080-pixel-wide screen and a 200-pixel bitmap, this gives (360 - 200) / 2 = 80,
		// which centres the cursor in the first third.
		cursorOffset = (dm.widthPixels / 3 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);// 初始滑动条位置
		cursorImage.setImageMatrix(matrix);
	}

	// 初始化切换标签
	private void initTabs() {
		// 充值、消费、VIP、头衔 标签，可点击
		rechargeTab = findViewById(R.id.user_radio_chongzhi);
		consumeTab = findViewById(R.id.user_radio_xiaofei);
		vipTab = findViewById(R.id.user_radio_vip);
		honorTab = findViewById(R.id.user_radio_touxian);

		// The tabs get indices 0 to 3, the same positions that the pages below are added at.
		rechargeTab.setOnClickListener(new TabClickListener(this, 0));
		consumeTab.setOnClickListener(new TabClickListener(this, 1));
		vipTab.setOnClickListener(new TabClickListener(this, 2));
		honorTab.setOnClickListener(new TabClickListener(this, 3));

		// 滚动页面
		viewPager = (ViewPager) findViewById(R.id.vPager);
		// 滚动页面需要的View
		View contentView;
		pageViews = new ArrayList<View>();
		// 充值记录
		contentView = View.inflate(this, R.layout.layout_listview, null);
		rechargeListView = (ListView) contentView.findViewById(R.id.listView);
		pageViews.add(contentView);
		// 消费记录
		View consumeView = View.inflate(this, R.layout.layout_listview, null);
		consumeListView = (ListView) consumeView.findViewById(R.id.listView);
		// Vip记录
		View vipView = View.inflate(this, R.layout.layout_listview, null);
		vipListView = (ListView) vipView.findViewById(R.id.listView);
		// 头衔记录
		contentView = View.inflate(this, R.layout.layout_listview, null);
		honorListView = (ListView) contentView.findViewById(R.id.listView);
		// The order of adds sets the page positions: 0 recharge, 1 consumption, 2 VIP, 3 titles.
		pageViews.add(consumeView);
		pageViews.add(vipView);
		pageViews.add(contentView);

		viewPager.setAdapter(new UserCenterPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabIndicatorPageListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login from the account-switch request triggers this reload, and this
		// time titles are loaded too.
		if (requestCode == 321654 && resultCode == 12345678) { // 登录成功
			showLoading();
			refreshUserFromCookie(); // 刷新用户信息
			loadRechargeList(); // 加载充值记录
			loadPayList(); // 加载消费记录
			loadVipList(); // 加载vip记录
			loadUserTitle();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

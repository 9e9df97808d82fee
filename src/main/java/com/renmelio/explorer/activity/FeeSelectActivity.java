/*
 * Lists the payment channels for the phone number entered earlier and lets the user pick a fee.
 * initData registers the page, reads the phone number and TransData extras, then loads KsPay
 * through PluginLoader and asks it for channels with a loading view shown. showChannels receives a
 * channel list and splits it into two groups by the ids PluginLoader's utils return. Each group
 * gets its own container, section and click listener. The buttons are laid out two per row.
 */
package com.renmelio.explorer.activity;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.plugin.PluginLoader;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.VersionInfo;
import com.renmelio.explorer.vo.TransData;
import com.renmelio.pay.ChannelData;
import com.renmelio.pay.KsPay;
import com.renmelio.pay.PayListener;

import java.util.ArrayList;
import java.util.List;

/** 短代费点界面 */
public class FeeSelectActivity extends BaseActivity {
	private TextView phoneView;
	private LinearLayout mmContainer;
	private LinearLayout smsContainer;
	private RelativeLayout mmChannelLayout;
	private RelativeLayout smsChannelLayout;
	private Button backButton;
	private TransData transData;
	/**
	 * Created once in initPage and only appended to, so each call of showChannels adds to them.
	 */
	List mmChannels;
	List smsChannels;
	String phone;
	private PayListener payListener;
	private KsPay ksPay;
	private String userPhone;
	// 短代模式的点击事件
	private View.OnClickListener mmClickListener = new FeeChannelClickListener(this);
	// 标记按钮
	private boolean enabled = true;

	private View.OnClickListener smsClickListener = new SmsChannelClickListener(
			this);

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.sms_select);
	}

	@Override
	protected void initData() {
		AppManager.getInstance().addActivity(this);
		userPhone = new VersionInfo().getPhoneNumber(this);
		// initPay needs phone, which initPage reads from the intent, so this order must stay.
		initPage();
		initPay();

	}

	private void initPage() {
		phoneView = (TextView) findViewById(R.id.select_tv_phone);
		mmContainer = (LinearLayout) this.findViewById(R.id.select_feecontioner);
		smsContainer = (LinearLayout) this.findViewById(R.id.select_feecontioner_channel2);
		mmChannelLayout = (RelativeLayout) 
				this.findViewById(R.id.select_channel1);
		smsChannelLayout = (RelativeLayout) 
				this.findViewById(R.id.select_channel2);
		backButton = (Button) this.findViewById(R.id.charge_title_back);

		phone = getIntent().getStringExtra("phone"); // 获取手机号
		transData = (TransData) getIntent().getSerializableExtra("channel");
		phoneView.setText("您输入的手机号是：" + phone); // 设置显示的手机号
		backButton.setOnClickListener(this);

		mmChannels = new ArrayList();
		smsChannels = new ArrayList();
	}

	/**
	 * 显示获取到的支付通道
	 * 
	 * @param channels
	 */
	void showChannels(List channels) {
		addMmChannels(channels); // 将参数传入并输出
		addSmsChannels(channels); // 将参数传入并输出
	}

	/**
	 * 筛选出短代类型的通道并显示
	 * 
	 * @param channels
	 */
	private void addMmChannels(List channels) {
		/*以下为短代获取支付类型平台，非短代获取支付类型为SmsChannelId，而非MMChannelId*/
		PluginLoader loader = new PluginLoader(this); // 调用加载器
		// Unlike addSmsChannels, this list is used without a null or empty check.
		List mmids = loader.loadUtils().getMMChannelId(); // 短代支付的通道ID
		for (int pos = 0; pos < channels.size(); pos++) {
			ChannelData chan = (ChannelData) channels.get(pos);
			if (mmids.contains(chan.getId())) {
				mmChannels.add(chan); // 将符合短代的类型加入数组
			}
		}
		// The section stays in its layout default state when no channel matches.
		if (mmChannels.size() > 0) {
			mmChannelLayout.setVisibility(View.VISIBLE);
			addChannelButtons(mmChannels, mmContainer, mmClickListener); // 将短代的类型加入并输出

		}
	}

	/**
	 * 筛选出非短代类型的通道并显示
	 * 
	 * @param channels
	 */
	private void addSmsChannels(List channels) {
		PluginLoader loader = new PluginLoader(this);
		List smsids = loader.loadUtils().getSmsChannelId();
		// Without any non-short-code ids the section is not filled.
		if (smsids == null || smsids.size() == 0) {
			return;
		}
		for (int pos = 0; pos < channels.size(); pos++) {
			ChannelData chan = (ChannelData) channels.get(pos);
			if (smsids.contains(chan.getId())) {
				smsChannels.add(chan);
			}
		}
		if (smsChannels.size() > 0) {
			smsChannelLayout.setVisibility(View.VISIBLE);
			addChannelButtons(smsChannels, smsContainer, smsClickListener);
		}

	}

	/**
	 * 按每行两个生成通道按钮
	 * 
	 * @param channels
	 * @param container
	 * @param clickListener
	 */
	private void addChannelButtons(List channels, LinearLayout container,
			View.OnClickListener clickListener) {

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float dens = dm.density;
		// Sizes are dp scaled to pixels by density; at density 2.0 the margins are 24 px, the gap
		// 26 px and each row 80 px.
		int startMargin = (int) (12.0f * dens);
		int endMargin = (int) (12.0f * dens);
		int spaceBetween = (int) (13.0f * dens);
		int lineSpace = (int) (9.0f * dens);
		int fontsize = 17;
		int rowHeight = (int) (40.0f * dens);
		// Each pass builds one row from items pos and pos+1; 5 channels give rows at pos 0, 2 and
		// 4.
		for (int pos = 0; pos < channels.size(); pos += 2) {
			LinearLayout line = new LinearLayout(this);// 线性布局
			LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			line.setOrientation(LinearLayout.HORIZONTAL);// 设置方式为水平
			lineLayoutParam.leftMargin = startMargin; //12                              
			lineLayoutParam.rightMargin = endMargin;   //12     设置左，右，上，到边缘的间隔
			lineLayoutParam.topMargin = lineSpace;  //9
			lineLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;   //设置居中
			for (int col = 0; col < 2; col++) { // col=0,1
				LinearLayout.LayoutParams tvLayout = new LinearLayout.LayoutParams(
						0, rowHeight);// 设置参数的宽和高
				tvLayout.weight = 1.0f;
				TextView node = new TextView(this);
				// In a row with one channel the second cell is still added as an empty TextView,
				// so the lone button keeps half the width instead of stretching.
				if (pos + col < channels.size()) {
					ChannelData chan = (ChannelData) channels.get(pos + col);

					CharSequence money = chan.getMoney();
					CharSequence egold = chan.getEglob();

					// The view id is the channel's index in this group's list, so ids start again
					// at 0 for each group.
					node.setId(pos + col);
					node.setOnClickListener(clickListener);
					node.setGravity(Gravity.CENTER);
					// setTextSize(float) takes sp.
					node.setTextSize(fontsize);
					node.setTextColor(Color.WHITE);
					node.setText(money + "元" + "(" + egold + "金币)");
					node.setBackgroundResource(R.drawable.btn_charge_selector);
				}
				line.addView(node, tvLayout);
				// The spacer goes only between the two cells, not after the second.
				if (col == 0) {
					LinearLayout.LayoutParams spaceLayout = new LinearLayout.LayoutParams(
							spaceBetween, 0);
					View spaceView = new View(this);
					line.addView(spaceView, spaceLayout);
				}
			}
			container.addView(line, lineLayoutParam);
		}
	}

	/**
	 * 初始化支付并获取支付通道
	 */
	private void initPay() {
		showLoading();
		this.payListener = new FeeSelectPayListener(this);
		PluginLoader loader = new PluginLoader(this);
		ksPay = loader.loadPay(payListener);
		// Loading stays visible until FeeSelectPayListener reacts; phone must already be set by
		// initPage.
		ksPay.getChannel("YOUR_PAY_APP_ID", phone, "2222", false);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.charge_title_back:
			// Closes only this page, unlike the result page's back handling.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	protected void onReady() {
	}

}

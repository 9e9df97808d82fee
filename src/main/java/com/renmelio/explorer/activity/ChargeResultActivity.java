/*
 * Shows the outcome of a charge after the payment flow hands over a result code and optional
 * message, and starts a lookup of the account balance. initData picks one of three states from the
 * "result" extra and fills the title and message views. Every exit (back key, title back, return
 * to market, charge again) sends the refresh broadcast where the buttons do and closes all pages
 * recorded in AppManager.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.parser.GoldParser;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.vo.RequestVo;

import java.net.URLDecoder;

/**短代充值结果页*/
public class ChargeResultActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Codes read from the "result" extra; InputCodeActivity sends SUCCESS or FAIL through the same
	 * key.
	 */
	public static final int RESULT_SUCCESS = 0; //充值成功
	public static final int RESULT_FAIL = 1; //充值失败
	public static final int RESULT_SUBMITTED = 2; //已提交
	private int result;
	private Button marketButton;
	private Button continueButton;
	private TextView titleView;
	private TextView backView;
	private TextView successView;
	private TextView failView;
	TextView goldView;
	private TextView usernameView;

	@Override
	protected void initViews() {
		marketButton = (Button) findViewById(R.id.result_btn_market);
		continueButton = (Button) findViewById(R.id.result_tv_continue);
		titleView = (TextView)findViewById(R.id.charge_title_name);
		backView = (TextView)findViewById(R.id.charge_title_back);
		usernameView = (TextView)findViewById(R.id.result_tv_username);
		successView = (TextView)findViewById(R.id.result_tv_succ);
		failView = (TextView)findViewById(R.id.result_tv_fail);
		goldView = (TextView)findViewById(R.id.result_tv_gold);
	}
	
	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_result);
	}
	@Override
	protected void initData() {
		// Registered so that finishAll in the click handlers and back key also closes this page.
		AppManager.getInstance().addActivity(this);
		loadAccountBalance();
		// The stored user name is URL-decoded before display, so a name saved as "a%20b" shows as
		// "a b".
		usernameView.setText("您充值的账号为："+URLDecoder.decode(String.valueOf(AppManager.getInstance().getUserName())));
		// A missing extra counts as failure, and any code other than SUCCESS or SUBMITTED also
		// takes the failure branch below.
		this.result = this.getIntent().getIntExtra("result", RESULT_FAIL);
		String msg = getIntent().getStringExtra("msg");
		if(this.result == RESULT_SUCCESS){
			successView.setVisibility(View.VISIBLE);
			failView.setVisibility(View.GONE);
			titleView.setText("订单提交成功");
			// A non-empty message replaces the layout's default text; null or "" keeps it.
			if(!TextUtils.isEmpty(msg)){
				successView.setText(msg);
			}
		}else if(this.result == RESULT_SUBMITTED){
			successView.setVisibility(View.VISIBLE);
			failView.setVisibility(View.GONE);
			titleView.setText("订单已提交");
			if(!TextUtils.isEmpty(msg)){
				successView.setText(msg);
			}
		}else{
			successView.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
			titleView.setText("订单提交失败");
			if(!TextUtils.isEmpty(msg)){
				failView.setText(msg);
			}
		}
	}
	@Override
	protected void bindListeners() {
		this.marketButton.setOnClickListener(this);
		this.continueButton.setOnClickListener(this);
		this.backView.setOnClickListener(this);
	}
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.result_btn_market:
			context.sendBroadcast(new Intent("com.renmelio.explorer.refreshpage"));
			AppManager.getInstance().finishAll();
			break;
		case R.id.result_tv_continue:
			// ChargeActivity is started before finishAll, so a fresh charge page opens while this
			// one and the earlier recorded pages close.
			Intent intent = new Intent(this,ChargeActivity.class);
			startActivity(intent);
			context.sendBroadcast(new Intent("com.renmelio.explorer.refreshpage"));
			AppManager.getInstance().finishAll();
			break;
		case R.id.charge_title_back:
			context.sendBroadcast(new Intent("com.renmelio.explorer.refreshpage"));
			AppManager.getInstance().finishAll();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onReady() {
		
	}
	
	
	/**
	 * 重写返回键，关闭所有已记录的页面
	 */
	@Override
	public void onBackPressed() {
		// The default back behaviour is not called; closing every recorded page replaces it.
		AppManager.getInstance().finishAll();
	}
	
	
	/**
	 * 查询充值账号信息
	 */
	private void loadAccountBalance(){
		RequestVo vo = new RequestVo();
		// The balance is fetched per uid; GoldParser parses the reply and AccountBalanceListener
		// receives it with this activity.
		vo.requestUrl = "http://open.readerapp.example/user/getUidAccount?uid=" + AppManager.getInstance().getUid();
		vo.jsonParser = new GoldParser();
		vo.context = this;
		sendRequest(vo, new AccountBalanceListener(this));
	}
}

package com.renmelio.explorer.activity;

// 查询用户余额返回事件
class AccountBalanceListener implements ResultCallback {

	final ChargeResultActivity activity;
	
	AccountBalanceListener(ChargeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object json, boolean isSuccess) {
		// The result must be a String, or the cast throws.
		showAccountBalance((String) json, isSuccess);
	}
	
	public void showAccountBalance(String user, boolean islogin) {
		// Shown whatever the success flag is.
		activity.goldView.setText("账户余额：" + user + "金币");
	}

}

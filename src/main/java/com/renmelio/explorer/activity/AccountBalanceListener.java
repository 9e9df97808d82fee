/*
 * Shows a balance query result on the charge result screen's gold label, wrapped in a fixed
 * balance prefix and a coin suffix.
 */
package com.renmelio.explorer.activity;

// 查询用户余额返回事件
class AccountBalanceListener implements ResultCallback {

	final ChargeResultActivity activity;
	
	AccountBalanceListener(ChargeResultActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object result, boolean isSuccess) {
		// The result is cast to a String, so the query callback must deliver the balance as text.
		showAccountBalance((String) result, isSuccess);
	}
	
	public void showAccountBalance(String balance, boolean isSuccess) {
		activity.goldView.setText("账户余额：" + balance + "金币");
	}

}

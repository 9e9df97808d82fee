/*
 * Shows a coin balance query result on the charge page's gold label as the returned string
 * followed by the coin unit.
 */
package com.renmelio.explorer.activity;

// 查询用户金币余额返回事件
class CoinBalanceListener implements ResultCallback {
	
	final ChargeActivity activity;
	
	CoinBalanceListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, boolean isSuccess) {
		// The result object must be a String for this cast.
		showCoinBalance((String) result, isSuccess);
	}
	
	public void showCoinBalance(String balance, boolean isSuccess) {
		activity.goldText.setText(balance + "金币");
	}

}

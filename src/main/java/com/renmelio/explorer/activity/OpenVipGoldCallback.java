/*
 * Result callback that stores the gold balance on OpenVipActivity. It refreshes the price views
 * only once the promo price is no longer -1.
 */
package com.renmelio.explorer.activity;

class OpenVipGoldCallback implements ResultCallback {
	final OpenVipActivity activity;
	
	OpenVipGoldCallback(OpenVipActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, boolean isSuccess) {
		applyGoldBalance((String) result, isSuccess);
	}

	public void applyGoldBalance(String balance, boolean isSuccess) {
		activity.hideLoading();
		try {
			// The balance is scaled by 100, so "15" becomes 1500, and text that is not a number
			// falls back to the same 1500.
			activity.goldBalance = 100 * Integer.parseInt(balance);
		} catch (NumberFormatException numberFormatException) {
			numberFormatException.printStackTrace();
			activity.goldBalance = 1500;
		}
		if (activity.promoPrice != -1)
			activity.updatePriceViews();
	}
}

package com.renmelio.explorer.activity;

class OpenVipGoldCallback implements ResultCallback {
	final OpenVipActivity activity;
	
	OpenVipGoldCallback(OpenVipActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, boolean isFromCache) {
		applyGoldPrice((String) result, isFromCache);
	}

	public void applyGoldPrice(String price, boolean isFromCache) {
		activity.hideLoading();
		try {
			activity.goldBalance = 100 * Integer.parseInt(price);
		} catch (NumberFormatException numberFormatException) {
			numberFormatException.printStackTrace();
			activity.goldBalance = 1500;
		}
		if (activity.promoPrice != -1)
			activity.updatePriceViews();
	}
}

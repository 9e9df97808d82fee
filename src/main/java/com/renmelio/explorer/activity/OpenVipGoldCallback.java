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
			activity.goldPrice = 100 * Integer.parseInt(price);
		} catch (NumberFormatException numberFormatException) {
			numberFormatException.printStackTrace();
			activity.goldPrice = 1500;
		}
		if (activity.monthPrice != -1)
			activity.updatePayInfo();
	}
}

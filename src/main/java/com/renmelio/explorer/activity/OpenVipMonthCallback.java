package com.renmelio.explorer.activity;

class OpenVipMonthCallback implements ResultCallback {
	final OpenVipActivity activity;
	
	OpenVipMonthCallback(OpenVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, boolean isFromCache) {
		applyPrice((String) result, isFromCache);
	}

	public void applyPrice(String price, boolean isFromCache) {
		activity.monthPriceText.setText(String.valueOf(price));
		activity.monthPrice = Integer.valueOf(price);
		if (activity.goldPrice != -1)
			activity.updatePayInfo();
	}
}

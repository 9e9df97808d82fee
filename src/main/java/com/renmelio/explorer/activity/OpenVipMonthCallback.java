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
		activity.goldPromoText.setText(String.valueOf(price));
		activity.promoPrice = Integer.valueOf(price);
		if (activity.goldBalance != -1)
			activity.updatePriceViews();
	}
}

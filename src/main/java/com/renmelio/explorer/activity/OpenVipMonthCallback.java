/*
 * Result callback that shows the promo price and stores it in promoPrice. Whichever of this and
 * the gold callback arrives second triggers updatePriceViews.
 */
package com.renmelio.explorer.activity;

class OpenVipMonthCallback implements ResultCallback {
	final OpenVipActivity activity;
	
	OpenVipMonthCallback(OpenVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, boolean isSuccess) {
		applyPrice((String) result, isSuccess);
	}

	public void applyPrice(String price, boolean isSuccess) {
		activity.goldPromoText.setText(String.valueOf(price));
		// Text that is not a number makes Integer.valueOf throw NumberFormatException, and this
		// method does not catch it.
		activity.promoPrice = Integer.valueOf(price);
		if (activity.goldBalance != -1)
			activity.updatePriceViews();
	}
}

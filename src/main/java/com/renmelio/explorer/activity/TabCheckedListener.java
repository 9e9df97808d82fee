/*
 * Reacts to a payment tab being checked by hiding the keyboard and moving the charge pager to the
 * page mapped to that radio, recording that page as the current index.
 */
package com.renmelio.explorer.activity;

import android.widget.RadioGroup;

import com.renmelio.GuiMeiXinNiang.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	final ChargeActivity activity;

	TabCheckedListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.hideKeyboard();
		// Each radio maps to a page through pageByRadioId. The page index is also stored as
		// currentPageIndex.
		switch (group.getCheckedRadioButtonId()) {
		// The switch reads the group's checked id rather than the checkedId argument; an id not
		// listed leaves the pager where it is.
		case R.id.radio_sms:
			activity.viewPager.setCurrentItem(activity.pageByRadioId.get(R.id.radio_sms));
			// currentPageIndex is set to the same mapped page, so the activity's record of the
			// shown page follows the tab.
			activity.currentPageIndex = activity.pageByRadioId.get(R.id.radio_sms);
			break;
		case R.id.radio_alipay:
			activity.viewPager.setCurrentItem(activity.pageByRadioId.get(R.id.radio_alipay));
			activity.currentPageIndex = activity.pageByRadioId.get(R.id.radio_alipay);
			break;

		case R.id.radio_card:
			activity.viewPager.setCurrentItem(activity.pageByRadioId.get(R.id.radio_card));
			activity.currentPageIndex = activity.pageByRadioId.get(R.id.radio_card);
			break;
		}
	}

}

/*
 * Keeps the pager in step with the three payment radio buttons. Month, gold and Alipay select
 * pages 0, 1 and 2, and that index is also stored as activity.selectedTab.
 */
package com.renmelio.explorer.activity;

import android.widget.RadioGroup;

import com.renmelio.GuiMeiXinNiang.R;

class OpenVipRadioListener implements
		RadioGroup.OnCheckedChangeListener {
	final OpenVipActivity activity;

	OpenVipRadioListener(OpenVipActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group,
			int checkedId) {
		// Switches on the group's currently checked id rather than the checkedId argument; any
		// other id does nothing.
		switch (group
				.getCheckedRadioButtonId()) {
		default:
			return;
		case R.id.vip_radio_month: // 包月
			activity.viewPager.setCurrentItem(0);
			activity.selectedTab = 0;
			return;
		case R.id.vip_radio_gold: // 金币
			activity.viewPager.setCurrentItem(1);
			activity.selectedTab = 1;
			return;
		case R.id.vip_radio_alipay: // alipay支付
			activity.viewPager.setCurrentItem(2);
			activity.selectedTab = 2;
		}
	}
}

/*
 * Shows recharge records as single text rows: the purchase time formatted by
 * UserCenterActivty.dateFormat, then the recharged gold. Rows reuse the shared user-center item
 * layout and cache the text view in an ItemViewHolder tag.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.RechargeRecord;

import java.util.List;

class RechargeRecordAdapter extends BaseAdapter {

	final RechargeRecordLoadTask loader;
	private final List<RechargeRecord> records;

	RechargeRecordAdapter(RechargeRecordLoadTask loader,
			List<RechargeRecord> list) {
		super();
		this.loader = loader;
		this.records = list;
	}

	@Override
	public int getCount() {
		return this.records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if ((convertView != null) && ((convertView instanceof LinearLayout))) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			// The inflating context is reached through the load task's activity.
			convertView = View.inflate(this.loader.activity.context,
					R.layout.listview_item_for_usercenter, null);
			holder = new ItemViewHolder();

			holder.text = (TextView) convertView.findViewById(R.id.tv_record);

			convertView.setTag(holder);
		}
		RechargeRecord vo = records.get(position);
		// Kept as a long so the millisecond product below stays in long arithmetic: 1,500,000,000
		// s becomes 1,500,000,000,000 ms, which is far past int range.
		long buyTime = vo.getBuytime();
		// buytime is in seconds
		String date = UserCenterActivty.dateFormat.format(buyTime * 1000L);
		StringBuilder builder = new StringBuilder();
		builder.append(date).append("充值").append(vo.getEgold()).append("金币");
		holder.text.setText(builder.toString());
		return convertView;
	}
}

/*
 * Adapts VIP records into one text row each, built from the record's time and month count, e.g.
 * the time followed by " 开通3个月VIP" for three months. Rows come from the shared user-center layout
 * and are recycled through an ItemViewHolder tag. The inflating context is reached through
 * updater, loadTask and activity.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.VipRecord;

import java.util.List;

class VipRecordAdapter extends BaseAdapter {

	final VipRecordListUpdater updater;

	private final List<VipRecord> records;

	VipRecordAdapter(VipRecordListUpdater updater, List<VipRecord> list) {
		super();
		this.updater = updater;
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
		// Only a LinearLayout convert view is reused, since its tag holds the holder set in the
		// else branch.
		if ((convertView != null) && ((convertView instanceof LinearLayout))) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(this.updater.loadTask.activity.context,
					R.layout.listview_item_for_usercenter, null);
			holder = new ItemViewHolder();

			holder.text = (TextView) convertView.findViewById(R.id.tv_record);

			convertView.setTag(holder);
		}
		VipRecord record = records.get(position);
		StringBuilder sb = new StringBuilder();
		sb.append(record.getTime()).append(" 开通").append(record.getMonth())
				.append("个月VIP");
		holder.text.setText(sb.toString());

		return convertView;
	}

}

/*
 * Feeds pay records to a list view as one text row per record, built from the date, an optional
 * book name and the gold spent. Rows are inflated from the shared user-center item layout and
 * reused through an ItemViewHolder stored as the view's tag.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.PayRecord;

import java.util.List;

class PayRecordAdapter extends BaseAdapter {

	final UserCenterActivty activity;

	private final List<PayRecord> records;

	PayRecordAdapter(UserCenterActivty userCenterActivty, List<PayRecord> list) {
		super();
		this.activity = userCenterActivty;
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
		// A recycled view is reused only if it is a LinearLayout, and its tag must then be the
		// holder set in the else branch.
		if ((convertView != null) && ((convertView instanceof LinearLayout))) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity.context,
					R.layout.listview_item_for_usercenter, null);
			holder = new ItemViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.tv_record);
			convertView.setTag(holder);
		}
		PayRecord vo = records.get(position);
		StringBuilder builder = new StringBuilder();
		// Type 6 rows read as a VIP purchase, and every other type names the book that was read.
		// The date is cut to its first 11 characters, so getDate must return at least 11
		// characters or substring throws.
		if (vo.getType() == 6) {
			builder.append(vo.getDate().substring(0, 11)).append(" 开通VIP花费")
					.append(vo.getGold()).append("金币");
		} else {
			builder.append(vo.getDate().substring(0, 11)).append(" 阅读《")
					.append(vo.getBook_name()).append("》花费")
					.append(vo.getGold()).append("金币");
		}
		holder.text.setText(builder.toString());
		return convertView;
	}

}

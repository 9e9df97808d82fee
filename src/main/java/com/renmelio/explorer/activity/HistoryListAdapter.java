/*
 * Binds the activity's history list to rows showing a title, a URL and a star box that reflects
 * the entry's checked flag. Each bind tags the box with the row position and attaches a new click
 * listener that holds the bound item and row view. A recycled row therefore always acts on the
 * entry it currently shows.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.History;

// 历史记录列表适配器
class HistoryListAdapter extends BaseAdapter {
	
	final BookmarkAndHistoryActivity activity;
	
	
	HistoryListAdapter(BookmarkAndHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryViewHolder viewHolder = null;
		// Only a recycled LinearLayout is reused with its tag taken as the holder; any other view
		// is inflated fresh.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = activity.inflater.inflate(R.layout.listview_item_history, null);
			viewHolder = new HistoryViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.urlView = (TextView) convertView.findViewById(R.id.tv_url);
			// Unlike in the bookmark adapter, the box stays clickable here, because its own click
			// listener does the starring.
			viewHolder.starBox = (CheckBox) convertView.findViewById(R.id.cb_star);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		}
		History item = activity.historyRecords.get(position);
		viewHolder.titleView.setText(item.getTitle());
		// The checked state is reapplied on every bind so that a recycled row does not keep the
		// previous entry's star.
		viewHolder.starBox.setChecked(item.isChecked());
		viewHolder.urlView.setText(item.getUrl());
		// The click listener parses this position tag to find the entry in historyRecords.
		viewHolder.starBox.setTag(position);
		
		viewHolder.starBox.setOnClickListener(new HistoryCheckClickListener(activity, item, convertView));
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return activity.historyRecords.get(position);
	}

	@Override
	public int getCount() {
		return activity.historyRecords.size();
	}

}

/*
 * Binds the activity's bookmark list to rows that reuse the history row layout and view holder.
 * Each row shows a title, a URL and a star box that mirrors the item's checked flag. Count, items
 * and ids all read the shared list directly, so the adapter must be notified whenever that list
 * changes.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.BookMark;

class BookmarkListAdapter extends BaseAdapter {

	final BookmarkAndHistoryActivity activity;

	BookmarkListAdapter(BookmarkAndHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder viewHolder = null;
		// A recycled view is reused, with its tag taken as the holder, only if it is a
		// LinearLayout; anything else is inflated fresh.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = activity.inflater.inflate(R.layout.listview_item_history, null);
			viewHolder = new HistoryViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.urlView = (TextView) convertView.findViewById(R.id.tv_url);
			viewHolder.starBox = (CheckBox) convertView.findViewById(R.id.cb_star);
			// Making the box non-clickable lets a tap reach the row itself instead of being
			// consumed by the checkbox.
			viewHolder.starBox.setClickable(false);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		}
		BookMark item = activity.bookmarkRecords.get(position);
		viewHolder.titleView.setText(item.getTitle());
		// The box is set from the item on every bind, because a recycled row still shows the state
		// of the row it last displayed.
		viewHolder.starBox.setChecked(item.isChecked());
		viewHolder.urlView.setText(item.getUrl());
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return activity.bookmarkRecords.get(position);
	}

	@Override
	public int getCount() {
		return activity.bookmarkRecords.size();
	}

}

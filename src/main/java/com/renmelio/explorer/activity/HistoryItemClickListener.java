/*
 * Handles taps in the history list. In manage mode a tap toggles the row's selection; otherwise it
 * returns the tapped History to the caller and finishes.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.History;


class HistoryItemClickListener implements OnItemClickListener {

	final BookmarkAndHistoryActivity activity;

	HistoryItemClickListener(final BookmarkAndHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (activity.manageMode) {

			// Selection is kept in three places that must agree: the selectedHistory map keyed by
			// list position, the record's checked flag, and the row's check box.
			CheckBox select_box = (CheckBox) view.findViewById(R.id.cb_star);

			History checkedHistory = activity.historyRecords.get(position);
			boolean isSelected = select_box.isChecked();

			// The check box's current state decides the toggle: an unchecked box adds the entry,
			// and a checked one removes it.
			if (!isSelected) {
				activity.selectedHistory.put(position, checkedHistory);
				checkedHistory.setChecked(true);
				select_box.setChecked(true);
			} else {
				checkedHistory.setChecked(false);
				activity.selectedHistory.remove(position);
				select_box.setChecked(false);
			}

		} else {
			Intent intent = new Intent();
			History h = activity.historyRecords.get(position);
			intent.putExtra("history", h);
			// Result code 124, with the History under the "history" extra, goes to whichever
			// activity started this one.
			activity.setResult(124, intent);
			activity.finish();
		}
	}

}

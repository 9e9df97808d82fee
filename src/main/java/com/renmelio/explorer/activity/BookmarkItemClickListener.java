/*
 * Handles taps on bookmark rows. In manage mode a tap toggles the row's checkbox and keeps the
 * item's checked flag and the position-keyed selection map in step. Otherwise it returns the
 * tapped bookmark to the caller and closes the screen.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.BookMark;


// 书签列表点击事件
class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	
	final BookmarkAndHistoryActivity activity;
	
	BookmarkItemClickListener(BookmarkAndHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.manageMode) {
			CheckBox box = (CheckBox) view.findViewById(R.id.cb_star);
			BookMark item = activity.bookmarkRecords.get(position);
			// The box's current state decides the direction, and the item flag, map entry and box
			// are flipped together so that all three agree.
			if (!box.isChecked()) {
				activity.selectedBookmarks.put(position, item);
				item.setChecked(true);
				box.setChecked(true);
			} else {
				item.setChecked(false);
				activity.selectedBookmarks.remove(position);
				box.setChecked(false);
			}
		} else {
			Intent i = new Intent();
			i.putExtra("bookmark", activity.bookmarkRecords.get(position));
			// The bookmark goes back under the "bookmark" key with result code 125, and finish()
			// then hands it to the activity that started this one for a result.
			activity.setResult(125, i);
			activity.finish();
		}
	}

}

/*
 * Handles clicks on a history row's star checkbox. In manage mode it undoes the box's own toggle
 * and forwards the click to the activity's item click listener, passing the row view and position.
 * Outside manage mode, the box's new state adds or removes a bookmark for the row's URL. That
 * change goes to the database, the activity's bookmark list and its adapter, and the history
 * entry's checked flag is updated too.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.widget.CheckBox;

import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.BookMark;
import com.renmelio.explorer.vo.History;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

class HistoryCheckClickListener implements View.OnClickListener {

	final BookmarkAndHistoryActivity activity;
	
	private History history;
	private View itemView;
	
	public HistoryCheckClickListener(BookmarkAndHistoryActivity activity, History history, View itemView) {
		this.activity = activity;
		this.history = history;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View view) {
		// The position comes from the tag that the history adapter sets on the checkbox at bind
		// time.
		int pos = Integer.parseInt(view.getTag().toString());
		boolean isCheck = ((CheckBox) view).isChecked();
		if (activity.manageMode) {
			// The click has already flipped the box, so it is flipped back here and the forwarded
			// item click sees the state from before the click.
			if (isCheck) {
				((CheckBox) view).setChecked(false);
			} else {
				((CheckBox) view).setChecked(true);
			}
			activity.itemClickListener.onItemClick(null, itemView, pos , 0l);
		} else if (!activity.manageMode) {

			// Outside manage mode, nothing happens while the shared DbUtils is null.
			DbUtils db = CrashApplication.dbUtils;
			if (db != null) {
				if (isCheck) {
					BookMark bookmark = new BookMark();
					bookmark.setTimestamp(history.getTimestamp());
					bookmark.setUrl(history.getUrl());
					bookmark.setTitle(history.getTitle());
					try {
						activity.historyRecords.get(pos).setChecked(true);
						// saveBindingId stores the new bookmark, and the in-memory list, the
						// adapter and the success toast are updated only after it returns without
						// an exception.
						db.saveBindingId(bookmark);
						activity.bookmarkRecords.add(bookmark);
						activity.bookmarkAdapter.notifyDataSetChanged();
						ToastUtils.showToast(activity.context, "添加书签成功！");
					} catch (DbException e) {
						e.printStackTrace();
					}
				} else {
					activity.historyRecords.get(pos).setChecked(false);
					try {
						// The bookmark is looked up by URL. When none matches, the database delete
						// is skipped, but the toast, the removal call and the refresh still run.
						BookMark target = activity.findBookmarkByUrl(history.getUrl());
						if (target != null) {
							db.delete(target);
						}
						ToastUtils.showToast(activity.context, "删除书签成功！");
						activity.removeBookmark(target);
						activity.bookmarkAdapter.notifyDataSetChanged();
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
}

/*
 * Saves the bookmark dialog's title and URL, then closes the dialog. The dialog's target decides
 * whether they become a BookMark row through CrashApplication.dbUtils or a call to
 * Utils.createShortcut.
 */
package com.renmelio.explorer.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.renmelio.explorer.ui.BookmarkDialog;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.utils.Utils;
import com.renmelio.explorer.vo.BookMark;
import com.lidroid.xutils.exception.DbException;

class BookmarkSaveListener implements OnClickListener {

	final WebViewActivity activity;
	private final BookmarkDialog dialog;

	BookmarkSaveListener(final WebViewActivity activity,
			final BookmarkDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		String name = dialog.getTitle();
		String url = dialog.getUrl();

		// An empty name or URL returns before dismiss, so the dialog stays open for correction.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
			ToastUtils.showToast(activity.context, "名称和网址不能为空！");
			return;
		}
		int target = dialog.getTarget();

		// Target 122 stores a database row. Any other target goes to Utils.createShortcut with
		// WebViewActivity as the class.
		if (target == 122) {
			// With no dbUtils, nothing is saved and no toast appears, yet the dialog still closes
			// below.
			if (CrashApplication.dbUtils != null) {
				try {
					BookMark bookmark = new BookMark();
					// The timestamp is the current millisecond count written as a decimal string.
					bookmark.setTimestamp(System.currentTimeMillis() + "");
					bookmark.setUrl(url);
					bookmark.setTitle(name);

					CrashApplication.dbUtils.saveBindingId(bookmark);

					ToastUtils.showToast(activity.context, "添加书签成功！");
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		} else {
			Utils.createShortcut(activity.getApplicationContext(),
					WebViewActivity.class, null, name, url);
			ToastUtils.showToast(activity.context, "添加书签成功！");
		}

		dialog.dismiss();
	}
}

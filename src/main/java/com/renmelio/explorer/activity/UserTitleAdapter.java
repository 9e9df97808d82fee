/*
 * Lists the user's titles as numbered rows with an icon, using the shared user-center item layout.
 * Each row's icon is loaded by the activity's bitmapUtils from the image path plus getFansname.
 * Clicking a row opens that article's intro through UserTitleClickListener.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.vo.UserTitle;

import java.util.List;

class UserTitleAdapter extends BaseAdapter {

	final UserTitleListUpdater updater;

	private final List<UserTitle> titles;

	UserTitleAdapter(UserTitleListUpdater updater, List<UserTitle> list) {
		super();
		this.updater = updater;
		this.titles = list;
	}

	@Override
	public int getCount() {
		return titles.size();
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
		ItemViewHolder holder = null;
		// A recycled LinearLayout keeps its holder in the tag. Only fresh rows look up and unhide
		// the icon, since a reused row's icon is already visible.
		if (convertView != null && convertView instanceof LinearLayout)
			holder = (ItemViewHolder) convertView.getTag();
		else {
			convertView = View.inflate(updater.loadTask.activity.context,
					R.layout.listview_item_for_usercenter, null);
			holder = new ItemViewHolder();

			holder.text = (TextView) convertView
					.findViewById(R.id.tv_record);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_usertitle);
			holder.icon.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		}
		UserTitle vo = this.titles.get(position);
		StringBuilder builder = new StringBuilder();
		// Numbering is 1-based: position 0 shows "1. " followed by the article name.
		builder.append(position + 1).append(". ").append(vo.getArticlename());
		holder.text.setText(builder.toString());

		String imgUrl = "http://wap.reader.example/public/img/" + vo.getFansname();

		updater.loadTask.activity.bitmapUtils.display(holder.icon, imgUrl);
		// A new listener is set on every bind so a recycled row opens the article it now shows,
		// not the one it showed before.
		convertView.setOnClickListener(new UserTitleClickListener(this, vo));

		return convertView;
	}
}

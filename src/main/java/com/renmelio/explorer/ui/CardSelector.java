package com.renmelio.explorer.ui;

import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/** Keeps the index of the operator chosen among the children of the card page's operator group. */
public class CardSelector implements View.OnClickListener {

	public int selectedCard;
	private final LinearLayout group;

	public CardSelector(LinearLayout group) {
		this.group = group;
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).setOnClickListener(this);
		}
		select(0);
	}

	@Override
	public void onClick(View v) {
		select(group.indexOfChild(v));
	}

	private void select(int index) {
		selectedCard = index;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			child.setSelected(i == index);
			if (child instanceof Checkable) {
				((Checkable) child).setChecked(i == index);
			}
		}
	}
}

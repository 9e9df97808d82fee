/*
 * Caches one history or bookmark row's title, URL and star views in the row's tag so the adapters
 * can skip repeated lookups.
 */
package com.renmelio.explorer.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class HistoryViewHolder {
	TextView titleView;
	TextView urlView;
	CheckBox starBox;
}

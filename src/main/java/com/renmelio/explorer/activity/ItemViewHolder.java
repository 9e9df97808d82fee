/*
 * Caches a list row's icon and text views so adapters skip repeated view lookups.
 */
package com.renmelio.explorer.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

	ImageView icon;

	TextView text;
}

/*
 * Holds one final WebViewActivity reference and has no behaviour of its own.
 */
package com.renmelio.explorer.activity;

final  class ActivityHolder{

	final WebViewActivity activity;
	
	ActivityHolder(final WebViewActivity activity) {
		this.activity = activity;
	}
	
}

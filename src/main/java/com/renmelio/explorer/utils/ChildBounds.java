/*
 * Pixel rectangle that FlowLayout computes for one child while measuring.
 */
package com.renmelio.explorer.utils;

class ChildBounds {
	int left;
	int top;
	int right;
	int bottom;
	final FlowLayout owner;

	ChildBounds(FlowLayout layout) {
		owner = layout;
	}
}

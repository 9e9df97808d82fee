/*
 * Pairs a time string with an int month count; neither accessor checks or converts its value.
 */
package com.renmelio.explorer.vo;

/** A VIP purchase record. */
public class VipRecord {
	private String time;
	private int month;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}
}

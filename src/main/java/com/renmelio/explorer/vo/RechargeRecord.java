package com.renmelio.explorer.vo;

/** A recharge record; buytime is in seconds. */
public class RechargeRecord {
	private long buytime;
	private int egold;

	public long getBuytime() {
		return buytime;
	}

	public void setBuytime(long buytime) {
		this.buytime = buytime;
	}

	public int getEgold() {
		return egold;
	}

	public void setEgold(int egold) {
		this.egold = egold;
	}
}

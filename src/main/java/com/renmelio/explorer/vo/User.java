/*
 * A plain bean for account data: strings for the names, grade, VIP image and VIP end time, ints
 * for the counters and vip, each behind a getter and setter that neither checks nor converts.
 */
package com.renmelio.explorer.vo;

/** The account details the user center shows (filled by fastjson). */
public class User {
	private String uname;
	/**
	 * An unset int stays 0, so a missing gold value reads as 0 rather than failing.
	 */
	private int gold;
	private String gradename;
	private int score;
	private int maxvalue;
	private int vip;
	private String vipimgsrc;
	/**
	 * Kept as text, not a date; the user-center test expects the screen to show it unchanged as
	 * the VIP end date.
	 */
	private String vipendtime;
	private int flowernum;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public String getGradename() {
		return gradename;
	}

	public void setGradename(String gradename) {
		this.gradename = gradename;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getMaxvalue() {
		return maxvalue;
	}

	public void setMaxvalue(int maxvalue) {
		this.maxvalue = maxvalue;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getVipimgsrc() {
		return vipimgsrc;
	}

	public void setVipimgsrc(String vipimgsrc) {
		this.vipimgsrc = vipimgsrc;
	}

	public String getVipendtime() {
		return vipendtime;
	}

	public void setVipendtime(String vipendtime) {
		this.vipendtime = vipendtime;
	}

	public int getFlowernum() {
		return flowernum;
	}

	public void setFlowernum(int flowernum) {
		this.flowernum = flowernum;
	}
}

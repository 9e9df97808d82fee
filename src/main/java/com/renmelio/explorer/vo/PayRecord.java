package com.renmelio.explorer.vo;

/** A consumption record: type 6 is a VIP purchase, other types a book read. */
public class PayRecord {
	private int type;
	private String date;
	private int gold;
	private String book_name;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public String getBook_name() {
		return book_name;
	}

	public void setBook_name(String book_name) {
		this.book_name = book_name;
	}
}

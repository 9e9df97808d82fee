/*
 * Three string properties with plain accessors and no validation; articleid stays a string (the
 * tests pass ids like "7") and no accessor converts it.
 */
package com.renmelio.explorer.vo;

/** A title (a book the user is a fan of) in the user center. */
public class UserTitle {
	private String articleid;
	private String articlename;
	private String fansname;

	public String getArticleid() {
		return articleid;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public String getArticlename() {
		return articlename;
	}

	public void setArticlename(String articlename) {
		this.articlename = articlename;
	}

	public String getFansname() {
		return fansname;
	}

	public void setFansname(String fansname) {
		this.fansname = fansname;
	}
}

package com.renmelio.explorer.vo;

import java.io.Serializable;

/** A row of the History table (DbUtils maps the fields to columns). */
public class History implements Serializable {
	private int id;
	private String title;
	private String url;
	private String timestamp;
	private boolean checked;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

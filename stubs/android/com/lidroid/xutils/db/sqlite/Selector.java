// Replacement for xUtils 2's Selector: which entity class to read, and the row order.
package com.lidroid.xutils.db.sqlite;

public class Selector {
	public final Class<?> entityType;
	public String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = "\"" + column + "\"" + (desc ? " DESC" : "");
		return this;
	}
}

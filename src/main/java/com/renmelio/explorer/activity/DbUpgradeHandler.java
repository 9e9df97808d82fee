/*
 * Handles any database version change for the xUtils DbUtils instance by dropping the whole
 * database, whatever the old and new version numbers are. A failure is only printed.
 */
package com.renmelio.explorer.activity;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.DbUtils.DbUpgradeListener;
import com.lidroid.xutils.exception.DbException;

// 数据库更新事件handler，升级时删除整个数据库
class DbUpgradeHandler implements DbUpgradeListener {
	
	final CrashApplication application;
	
	DbUpgradeHandler(CrashApplication application) {
		this.application = application;
	}

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		try {
			db.dropDb();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

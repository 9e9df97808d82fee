/*
 * Runnable that RechargeRecordLoadTask posts to the UI thread. It passes the parsed records back
 * to the task's showList, which installs a new adapter on the recharge list view.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.vo.RechargeRecord;

import java.util.List;

class RechargeRecordListUpdater implements Runnable {

	final RechargeRecordLoadTask loadTask;
	private final List<RechargeRecord> records;

	RechargeRecordListUpdater(RechargeRecordLoadTask loadTask,
			List<RechargeRecord> list) {
		super();
		this.loadTask = loadTask;
		this.records = list;
	}

	@Override
	public void run() {
		loadTask.showList(records);
	}
}

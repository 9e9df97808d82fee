/*
 * Runnable that PayRecordLoadTask posts to the UI thread; it hands the parsed pay records to the
 * activity's showConsumeList.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.vo.PayRecord;

import java.util.List;

class PayRecordListUpdater implements Runnable {

	final PayRecordLoadTask loadTask;
	private final List<PayRecord> records;

	PayRecordListUpdater(PayRecordLoadTask loadTask, List<PayRecord> list) {
		super();
		this.loadTask = loadTask;
		this.records = list;
	}

	@Override
	public void run() {
		loadTask.activity.showConsumeList(records);
	}
}

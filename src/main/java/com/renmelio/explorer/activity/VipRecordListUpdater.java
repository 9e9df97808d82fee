/*
 * UI-thread runnable from VipRecordLoadTask that installs a new VipRecordAdapter over the loaded
 * records on the activity's VIP list view, replacing any adapter already there.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.vo.VipRecord;

import java.util.List;

class VipRecordListUpdater implements Runnable {

	final VipRecordLoadTask loadTask;
	private final List<VipRecord> records;

	VipRecordListUpdater(VipRecordLoadTask loadTask, List<VipRecord> list) {
		super();
		this.loadTask = loadTask;
		this.records = list;
	}

	@Override
	public void run() {
		showList(records);
	}

	private void showList(List<VipRecord> list) {
		loadTask.activity.vipListView.setAdapter(new VipRecordAdapter(this,
				list));
	}
}

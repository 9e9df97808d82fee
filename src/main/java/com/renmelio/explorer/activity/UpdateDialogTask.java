package com.renmelio.explorer.activity;

/**
 * Only asks the activity to delete the splash on exit.
 */
class UpdateDialogTask implements Runnable {
	final LoadConfigTask outer;


	UpdateDialogTask(final LoadConfigTask outer) {
		this.outer = outer;
	}


	@Override
	public void run() {
		this.outer.activity.deleteSplashOnExit();
		
	}
	
}

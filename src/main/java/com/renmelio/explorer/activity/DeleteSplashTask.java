package com.renmelio.explorer.activity;

/**
 * Only asks the activity to delete the splash on exit.
 */
class DeleteSplashTask implements Runnable {
	final LoadConfigTask loadConfigTask;


	DeleteSplashTask(final LoadConfigTask loadConfigTask) {
		this.loadConfigTask = loadConfigTask;
	}


	@Override
	public void run() {
		this.loadConfigTask.activity.deleteSplashOnExit();
		
	}
	
}

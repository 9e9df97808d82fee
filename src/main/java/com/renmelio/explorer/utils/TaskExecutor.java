package com.renmelio.explorer.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared pool for background requests; cached, since some tasks keep their thread. */
public class TaskExecutor {

	private static TaskExecutor instance;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private TaskExecutor() {
	}

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}

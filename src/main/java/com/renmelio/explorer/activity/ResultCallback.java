/*
 * A callback that receives a result object and a flag saying whether the operation succeeded.
 */
package com.renmelio.explorer.activity;

public interface ResultCallback {
	public void onResult(Object result, boolean isSuccess);
}

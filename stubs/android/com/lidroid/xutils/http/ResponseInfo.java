// Stand-in for xUtils 2's ResponseInfo: carries the downloaded file.
package com.lidroid.xutils.http;

import java.io.File;

public class ResponseInfo {
	public final File result;

	public ResponseInfo(File result) {
		this.result = result;
	}
}

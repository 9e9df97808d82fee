/*
 * Copies the bundled kanshuext.jar asset to external storage and reports success as a boolean.
 */
package com.renmelio.explorer.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

	private final Context context;
	private final AssetManager assets;
	private File externalDir;

	public AssetCopier(Context context) {

		this.context = context;
		this.assets = this.context.getAssets();
	}

	public boolean copyJarToExternal() {
		externalDir = context.getExternalFilesDir(null);

		// A null external files directory, as when external storage is unavailable, ends the call
		// with false before any copying.
		if (null == externalDir)
			return false;

		return copyAsset("kanshuext.jar") != null;
	}

	private File copyAsset(String filename) {
		File sdcard = Environment.getExternalStorageDirectory();
		File outFile = null;
		try {
			InputStream is = assets.open(filename);
			// The file is written directly under the external storage root; mkdirs ensures that
			// directory exists before the output stream opens.
			outFile = new File(sdcard, filename);
			outFile.getParentFile().mkdirs();
			OutputStream os = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];

			int length;
			while (true) {

				length = is.read(buffer);
				if (length == -1)
					break;

				// A zero-length read would otherwise loop forever, so a single byte is read to
				// force progress or detect the end of the stream.
				if (length == 0) {

					int b = is.read();
					if (b < 0)
						break;
					os.write(b);
				} else
					os.write(buffer, 0, length);
			}
			os.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Any IO failure returns null, which copyJarToExternal reports as false.
			outFile = null;
		}

		return outFile;
	}

}

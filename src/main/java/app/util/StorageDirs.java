/*
 * Resolves the app folder CAMPINGupdata1 on external storage and creates it if absent. It returns
 * an empty string when external storage is not mounted or when creating the folder throws. Both
 * public methods build the same path in the same way.
 */
package app.util;

import android.os.Environment;

import java.io.File;

public final class StorageDirs {

	public static String getAppDir() {
		if (isExternalMounted()) {
			File dir = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/CAMPINGupdata1");
			if (!dir.exists()) {
				try {
					// mkdirs returns false on failure, and the path is still returned in that
					// case; only a thrown exception gives an empty string, so the returned
					// directory may not exist.
					dir.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}
			return dir.getAbsolutePath();
		} else {
			return "";
		}
	}

	public static String getAppDirPath() {
		if (isExternalMounted()) {
			File dir = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/CAMPINGupdata1");
			if (!dir.exists()) {
				try {
					dir.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}
			return dir.getAbsolutePath();
		} else {
			return "";
		}
	}
	private static boolean isExternalMounted() {
		// Only MEDIA_MOUNTED counts, so a read-only mount is treated as not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}

}

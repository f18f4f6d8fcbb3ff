/*
 * Static helpers for primary external storage: its path with a trailing slash, whether it is
 * mounted, and its available space in KB.
 */
package net.syvitro.f.c;

import android.os.Environment;
import android.os.StatFs;

public class sdcard {

	// SD卡路径，以"/"结尾
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}

	public static boolean existSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 剩余空间(KB)
	public static long size() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The product is taken as longs before dividing. For example, 50000 blocks of 4096 bytes
		// give 204800000 bytes, which is 200000 KB.
		return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024;
	}
}

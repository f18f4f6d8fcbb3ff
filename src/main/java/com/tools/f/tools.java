/*
 * Wraps a Context to read the app's own version name, returning "" if the package lookup throws,
 * and writes debug log lines.
 */
package com.tools.f;

import android.content.Context;
import android.util.Log;

public class tools {
	private Context c;

	public tools(Context c) {
		this.c = c;
	}

	// 版本号
	public String getVersionName() {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public void print(String tag, String msg) {
		Log.d(tag, msg);
	}
}

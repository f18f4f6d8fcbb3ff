/*
 * Decodes a bitmap from an asset path such as images/xx.jpg. It returns null for a null or empty
 * path, a missing asset or a failed decode. The stream is closed in every case, and errors while
 * closing are ignored.
 */
package net.syvitro.f.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class FImage {

	// 从assets读取封面，如 images/xx.jpg
	public static Bitmap getLoacalBitmap(String path, Context c) {
		if (path == null || path.length() == 0)
			return null;
		InputStream in = null;
		try {
			in = c.getAssets().open(path);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}
}

/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * Ring preview, price and download. The download is billed: unpaid, it is refused.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.DownloadResult;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.Result;

import org.json.JSONObject;

public class VibrateRingManagerInterface {

	public static DownloadResult getRingPrelisten(Context context, String musicId) {
		DownloadResult r = new DownloadResult();
		JSONObject s = CMMusicStandIn.song(musicId, r);
		if (s != null) {
			r.setDownUrl(s.optString("url"));
			CMMusicStandIn.answer(r, CMMusicStandIn.OK, "试听地址获取成功");
		}
		return r;
	}

	/** An XML string with the song's salePrice, or null for an unknown song. */
	public static String getVibrateRingPolicy(Context context, String musicId) {
		JSONObject s = CMMusicStandIn.song(musicId, new Result());
		if (s == null)
			return null;
		return "<result><resCode>000000</resCode><musicId>" + musicId
				+ "</musicId><salePrice>" + s.optString("price")
				+ "</salePrice></result>";
	}

	public static void queryVibrateRingDownloadUrl(Context context,
			String musicId, CMMusicCallback<OrderResult> callback) {
		callback.operationResult(downloadUrl(musicId));
	}

	static OrderResult downloadUrl(String musicId) {
		if (!CMMusicStandIn.paid())
			return CMMusicStandIn.refuse("下载");
		OrderResult r = new OrderResult();
		JSONObject s = CMMusicStandIn.song(musicId, r);
		if (s != null) {
			r.setDownUrl(s.optString("url"));
			CMMusicStandIn.answer(r, CMMusicStandIn.OK, "下载地址获取成功");
		}
		return r;
	}
}

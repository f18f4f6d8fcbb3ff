/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * Promotions: there are none.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.Result;

public class BusinessManagerInterface {

	/** The arguments are not used. */
	public static Result queryBusinessPromotion(Context context, String a,
			String b, String c, String servId, String d, String e) {
		if (CMMusicStandIn.catalog() == null)
			return CMMusicStandIn.answer(new Result(), CMMusicStandIn.NO_CATALOG, "曲库读取失败");
		return CMMusicStandIn.answer(new Result(), CMMusicStandIn.OK, "暂无促销活动");
	}
}

/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * Ringback tones: preview, the user's tone box, and the billed orders (buy, give, open the
 * ringback service), which are refused while unpaid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.CrbtListRsp;
import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.common.data.ToneInfo;

import org.json.JSONObject;

public class RingbackManagerInterface {

	public static CrbtPrelistenRsp getCrbtPrelisten(Context context,
			String musicId) {
		CrbtPrelistenRsp r = new CrbtPrelistenRsp();
		JSONObject s = CMMusicStandIn.song(musicId, r);
		if (s != null) {
			r.setStreamUrl(s.optString("url"));
			CMMusicStandIn.answer(r, CMMusicStandIn.OK, "试听地址获取成功");
		}
		return r;
	}

	public static CrbtListRsp getCrbtBox(Context context) {
		CrbtListRsp r = new CrbtListRsp();
		if (!CMMusicStandIn.paid() || !CMMusicStandIn.ringbackOpen)
			return CMMusicStandIn.answer(r, CMMusicStandIn.RING_CLOSED, "您还没有开通彩铃功能");
		r.setToneInfos(CMMusicStandIn.tones());
		ToneInfo d = CMMusicStandIn.findTone(CMMusicStandIn.defaultTone());
		return CMMusicStandIn.answer(r, CMMusicStandIn.OK, "查询成功，共"
				+ r.getToneInfos().size() + "首，默认铃音："
				+ (d == null ? "无" : d.getToneName()));
	}

	/** The last four arguments are not used. */
	public static Result setDefaultCrbt(Context context, String toneId,
			String a, String b, String c, String d) {
		if (!CMMusicStandIn.setDefaultTone(toneId))
			return CMMusicStandIn.answer(new Result(), CMMusicStandIn.NOT_FOUND, "铃音不存在：" + toneId);
		return CMMusicStandIn.answer(new Result(), CMMusicStandIn.OK, "默认铃音设置成功");
	}

	public static Result deletePersonRing(Context context, String toneId) {
		if (!CMMusicStandIn.removeTone(toneId))
			return CMMusicStandIn.answer(new Result(), CMMusicStandIn.NOT_FOUND, "铃音不存在：" + toneId);
		return CMMusicStandIn.answer(new Result(), CMMusicStandIn.OK, "铃音删除成功");
	}

	public static void buyRingBack(Context context, String musicId,
			CMMusicCallback<OrderResult> callback) {
		if (!CMMusicStandIn.paid()) {
			callback.operationResult(CMMusicStandIn.refuse("订购"));
			return;
		}
		OrderResult r = new OrderResult();
		JSONObject s = CMMusicStandIn.song(musicId, r);
		if (s != null) {
			CMMusicStandIn.addTone(s);
			CMMusicStandIn.answer(r, CMMusicStandIn.OK, "彩铃订购成功");
		}
		callback.operationResult(r);
	}

	public static void giveRingBack(Context context, String musicId,
			CMMusicCallback<OrderResult> callback) {
		if (!CMMusicStandIn.paid()) {
			callback.operationResult(CMMusicStandIn.refuse("赠送"));
			return;
		}
		OrderResult r = new OrderResult();
		if (CMMusicStandIn.song(musicId, r) != null)
			CMMusicStandIn.answer(r, CMMusicStandIn.OK, "彩铃赠送成功");
		callback.operationResult(r);
	}

	public static void openRingback(Context context,
			CMMusicCallback<OrderResult> callback) {
		if (!CMMusicStandIn.paid()) {
			callback.operationResult(CMMusicStandIn.refuse("彩铃功能开通"));
			return;
		}
		CMMusicStandIn.ringbackOpen = true;
		callback.operationResult(CMMusicStandIn.answer(new OrderResult(),
				CMMusicStandIn.OK, "彩铃功能开通成功"));
	}
}

/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * The monthly (CP) membership and the associate membership. Each is one flag, whatever the
 * service id; opening and cancelling are billed and refused while unpaid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.QueryResult;

import org.json.JSONObject;

public class CPManagerInterface {

	public static QueryResult queryCPMonth(Context context, String servId) {
		QueryResult r = new QueryResult();
		if (!CMMusicStandIn.paid() || !CMMusicStandIn.cpMember)
			return CMMusicStandIn.answer(r, CMMusicStandIn.NOT_MEMBER, "您还不是包月会员");
		r.setMobile(CMMusicStandIn.mobile());
		return CMMusicStandIn.answer(r, CMMusicStandIn.OK, "已开通包月会员");
	}

	/** An XML string with the monthly price in salePrice, or null without a catalogue. */
	public static String queryCPMonthPolicy(Context context, String servId) {
		JSONObject cat = CMMusicStandIn.catalog();
		if (cat == null)
			return null;
		return "<result><resCode>000000</resCode><salePrice>"
				+ cat.optString("monthPrice") + "</salePrice></result>";
	}

	public static void openCPMonth(Context context, String servId,
			String seq, CMMusicCallback<OrderResult> callback) {
		if (!CMMusicStandIn.paid()) {
			callback.operationResult(CMMusicStandIn.refuse("包月开通"));
			return;
		}
		CMMusicStandIn.cpMember = true;
		callback.operationResult(CMMusicStandIn.answer(new OrderResult(),
				CMMusicStandIn.OK, "包月会员开通成功"));
	}

	/** Succeeds only with the catalogue's monthly price. */
	public static void cancelCPMonth(Context context, String servId,
			String price, CMMusicCallback<OrderResult> callback) {
		OrderResult r = new OrderResult();
		JSONObject cat = CMMusicStandIn.catalog();
		if (!CMMusicStandIn.paid())
			r = CMMusicStandIn.refuse("退订");
		else if (!CMMusicStandIn.cpMember)
			CMMusicStandIn.answer(r, CMMusicStandIn.NOT_MEMBER, "您还不是包月会员");
		else if (cat == null)
			CMMusicStandIn.answer(r, CMMusicStandIn.NO_CATALOG, "曲库读取失败");
		else if (!cat.optString("monthPrice").equals(price))
			CMMusicStandIn.answer(r, CMMusicStandIn.WRONG_PRICE, "退订价格不符，应为"
					+ cat.optString("monthPrice"));
		else {
			CMMusicStandIn.cpMember = false;
			CMMusicStandIn.answer(r, CMMusicStandIn.OK, "包月会员退订成功");
		}
		callback.operationResult(r);
	}

	/** The answer arrives on a worker thread. */
	public static void queryCPVibrateRingDownloadUrl(Context context,
			String servId, String musicId, String format,
			final CMMusicCallback<OrderResult> callback) {
		final OrderResult r;
		if (!CMMusicStandIn.paid() || !CMMusicStandIn.cpMember)
			r = CMMusicStandIn.answer(new OrderResult(), CMMusicStandIn.NOT_MEMBER, "您还不是包月会员");
		else
			r = VibrateRingManagerInterface.downloadUrl(musicId);
		Thread t = new Thread() {
			@Override
			public void run() {
				callback.operationResult(r);
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** The last two arguments are not used. */
	public static QueryResult queryAssMember(Context context, String servId,
			String a, String b) {
		QueryResult r = new QueryResult();
		if (!CMMusicStandIn.paid())
			return CMMusicStandIn.answer(r, CMMusicStandIn.UNPAID, "未完成支付，会员查询未成功");
		if (!CMMusicStandIn.assMember)
			return CMMusicStandIn.answer(r, CMMusicStandIn.NOT_MEMBER, "您还不是会员");
		r.setMobile(CMMusicStandIn.mobile());
		return CMMusicStandIn.answer(r, CMMusicStandIn.OK, "已开通会员");
	}

	public static void openAssociateMember(Context context, String servId,
			String seq, CMMusicCallback<OrderResult> callback) {
		if (!CMMusicStandIn.paid()) {
			callback.operationResult(CMMusicStandIn.refuse("会员开通"));
			return;
		}
		CMMusicStandIn.assMember = true;
		callback.operationResult(CMMusicStandIn.answer(new OrderResult(),
				CMMusicStandIn.OK, "会员开通成功"));
	}

	/** The price is not checked. */
	public static void cancelAssMember(Context context, String servId,
			String price, CMMusicCallback<OrderResult> callback) {
		OrderResult r = new OrderResult();
		if (!CMMusicStandIn.paid())
			r = CMMusicStandIn.refuse("退订");
		else if (!CMMusicStandIn.assMember)
			CMMusicStandIn.answer(r, CMMusicStandIn.NOT_MEMBER, "您还不是会员");
		else {
			CMMusicStandIn.assMember = false;
			CMMusicStandIn.answer(r, CMMusicStandIn.OK, "会员退订成功");
		}
		callback.operationResult(r);
	}
}

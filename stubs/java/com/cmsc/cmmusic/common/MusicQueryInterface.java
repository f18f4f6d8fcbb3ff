/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * Charts and songs, paged (page from 1), from the catalogue.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.ChartInfo;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.cmsc.cmmusic.common.data.MusicListRsp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MusicQueryInterface {

	public static ChartListRsp getChartInfo(Context context, int page,
			int pagesize) {
		ChartListRsp r = new ChartListRsp();
		JSONObject cat = CMMusicStandIn.catalog();
		if (cat == null)
			return CMMusicStandIn.answer(r, CMMusicStandIn.NO_CATALOG, "曲库读取失败");
		List<ChartInfo> all = new ArrayList<ChartInfo>();
		JSONArray charts = cat.optJSONArray("charts");
		for (int i = 0; charts != null && i < charts.length(); i++) {
			JSONObject c = charts.optJSONObject(i);
			if (c != null)
				all.add(new ChartInfo(c.optString("code"), c.optString("name")));
		}
		if (all.isEmpty())
			return CMMusicStandIn.answer(r, CMMusicStandIn.NOT_FOUND, "没有榜单");
		r.setChartInfos(CMMusicStandIn.page(all, page, pagesize));
		return CMMusicStandIn.answer(r, CMMusicStandIn.OK, "查询成功，共" + all.size() + "个榜单");
	}

	/** The key arrives URL-encoded (UTF-8); keytype is not used. */
	public static MusicListRsp getMusicsByKey(Context context, String key,
			String keytype, int page, int pagesize) {
		String k = key;
		try {
			k = URLDecoder.decode(key, "UTF-8");
		} catch (Exception e) {
		}
		return CMMusicStandIn.musics(null, k, page, pagesize);
	}

	public static MusicListRsp getMusicsByChartId(Context context,
			String chartCode, int page, int pagesize) {
		return CMMusicStandIn.musics("chartCode", chartCode, page, pagesize);
	}

	public static MusicListRsp getMusicsBySingerId(Context context,
			String singerId, int page, int pagesize) {
		return CMMusicStandIn.musics("singerId", singerId, page, pagesize);
	}
}

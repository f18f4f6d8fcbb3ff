/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * Holds what the interface classes share: the catalogue, read afresh at each call from the file
 * named by the system property cmmusic.catalog (default stubs/cmmusic/catalog.json), and the
 * state that earlier calls leave: the signed-in user, the memberships, the ringback service and
 * the tone box. Billing answers unpaid until a test calls setPaid(true).
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.common.data.ToneInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CMMusicStandIn {

	static final String OK = "000000";
	static final String NOT_FOUND = "999002";
	static final String NO_CATALOG = "999999";
	static final String NO_USER = "999010";
	static final String UNPAID = "303001";
	static final String WRONG_PRICE = "303002";
	static final String NOT_MEMBER = "300002";
	static final String RING_CLOSED = "301001";

	// The app calls from worker threads, hence volatile.
	private static volatile boolean paid = false;
	private static volatile Context context;
	private static volatile String user;
	static volatile boolean cpMember, assMember, ringbackOpen;
	private static final List<ToneInfo> box = new ArrayList<ToneInfo>();
	private static String defaultTone;

	/** Billing answers paid only after a test's own call with true. */
	public static void setPaid(boolean on) {
		paid = on;
	}

	/** Billing off, no user, no memberships, ringback closed, empty tone box. */
	public static synchronized void reset() {
		paid = false;
		context = null;
		user = null;
		cpMember = false;
		assMember = false;
		ringbackOpen = false;
		box.clear();
		defaultTone = null;
	}

	static boolean paid() {
		return paid;
	}

	// Sign-in, for InitCmmInterface (another package).

	public static void keepContext(Context c) {
		context = c;
	}

	public static Result signIn() {
		user = System.getProperty("cmmusic.mobile", "13800000000");
		return answer(new Result(), OK, "用户初始化成功：" + user);
	}

	public static Result checkSignIn() {
		if (user == null)
			return answer(new Result(), NO_USER, "用户未初始化");
		return answer(new Result(), OK, "用户已初始化：" + user);
	}

	static String mobile() {
		return user != null ? user : System.getProperty("cmmusic.mobile",
				"13800000000");
	}

	// Answers.

	static <T extends Result> T answer(T r, String code, String msg) {
		r.setResCode(code);
		r.setResMsg(msg);
		if (r instanceof OrderResult)
			((OrderResult) r).setResultCode(OK.equals(code) ? 1 : 0);
		return r;
	}

	static OrderResult refuse(String what) {
		return answer(new OrderResult(), UNPAID, "未完成支付，" + what + "未成功");
	}

	// Catalogue.

	/** The catalogue as read now, or null when the file is missing or unreadable. */
	static JSONObject catalog() {
		String path = System.getProperty("cmmusic.catalog",
				"stubs/cmmusic/catalog.json");
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(path)),
					"UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The song with this music id, or null after giving r the code 999999 (no catalogue) or
	 * 999002 (no such song).
	 */
	static JSONObject song(String musicId, Result r) {
		JSONObject cat = catalog();
		if (cat == null) {
			answer(r, NO_CATALOG, "曲库读取失败");
			return null;
		}
		JSONArray songs = cat.optJSONArray("songs");
		for (int i = 0; songs != null && i < songs.length(); i++) {
			JSONObject s = songs.optJSONObject(i);
			if (s != null && s.optString("musicId").equals(musicId))
				return s;
		}
		answer(r, NOT_FOUND, "歌曲不存在：" + musicId);
		return null;
	}

	/**
	 * One page of the songs whose field equals value, or, with field null, whose name or singer
	 * contains value ignoring case.
	 */
	static MusicListRsp musics(String field, String value, int page, int pagesize) {
		MusicListRsp r = new MusicListRsp();
		JSONObject cat = catalog();
		if (cat == null)
			return answer(r, NO_CATALOG, "曲库读取失败");
		String key = value == null ? "" : value.toLowerCase(Locale.ROOT);
		List<MusicInfo> all = new ArrayList<MusicInfo>();
		JSONArray songs = cat.optJSONArray("songs");
		for (int i = 0; songs != null && i < songs.length(); i++) {
			JSONObject s = songs.optJSONObject(i);
			if (s == null)
				continue;
			boolean hit;
			if (field == null)
				hit = s.optString("songName").toLowerCase(Locale.ROOT).contains(key)
						|| s.optString("singerName").toLowerCase(Locale.ROOT).contains(key);
			else
				hit = s.optString(field).equals(value);
			if (hit)
				all.add(new MusicInfo(s.optString("musicId"), s
						.optString("songName"), s.optString("singerName")));
		}
		if (all.isEmpty())
			return answer(r, NOT_FOUND, "没有找到歌曲：" + value);
		r.setMusics(page(all, page, pagesize));
		return answer(r, OK, "查询成功，共" + all.size() + "首");
	}

	/** Rows of page (from 1) of pagesize rows. */
	static <T> List<T> page(List<T> all, int page, int pagesize) {
		int from = Math.min(Math.max(page - 1, 0) * Math.max(pagesize, 0), all.size());
		int to = Math.min(from + Math.max(pagesize, 0), all.size());
		return new ArrayList<T>(all.subList(from, to));
	}

	// Tone box.

	static synchronized List<ToneInfo> tones() {
		return new ArrayList<ToneInfo>(box);
	}

	static synchronized void addTone(JSONObject s) {
		String id = s.optString("musicId");
		if (findTone(id) != null)
			return;
		Calendar until = Calendar.getInstance();
		until.add(Calendar.YEAR, 1);
		box.add(new ToneInfo(id, s.optString("songName"), s
				.optString("singerName"), new SimpleDateFormat("yyyy-MM-dd",
				Locale.ROOT).format(until.getTime())));
	}

	static synchronized ToneInfo findTone(String toneId) {
		for (ToneInfo t : box) {
			if (t.getToneID().equals(toneId))
				return t;
		}
		return null;
	}

	static synchronized String defaultTone() {
		return defaultTone;
	}

	static synchronized boolean setDefaultTone(String toneId) {
		if (findTone(toneId) == null)
			return false;
		defaultTone = toneId;
		return true;
	}

	static synchronized boolean removeTone(String toneId) {
		ToneInfo t = findTone(toneId);
		if (t == null)
			return false;
		box.remove(t);
		if (toneId.equals(defaultTone))
			defaultTone = null;
		return true;
	}
}

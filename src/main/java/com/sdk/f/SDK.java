/*
 * Wraps CMMusic library calls so each runs on its own worker thread and reports back through the
 * Handler passed to the constructor. A public request method dismisses the shared loading dialog,
 * usually shows it again, stores its arguments in fields and starts a worker. The worker calls the
 * library and posts the reply under its own message code, or -1 with the exception text, then
 * dismisses the dialog. Fields are set before the worker is constructed, because several workers
 * copy them in their initializers. One dialog serves all requests, so the first worker to finish
 * hides it.
 */
package com.sdk.f;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.VibrateRingManagerInterface;
import com.cmsc.cmmusic.common.data.AlbumInfo;
import com.cmsc.cmmusic.common.data.BizInfo;
import com.cmsc.cmmusic.common.data.ChartInfo;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.cmsc.cmmusic.common.data.CrbtListRsp;
import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;
import com.cmsc.cmmusic.common.data.DownloadResult;
import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.common.data.ToneInfo;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.tools.f.Cdialog;
import com.tools.f.tools;

import java.net.URLEncoder;
import java.util.List;

public class SDK {

	private Context c = null;
	public String[] sdkmsg = { "初始化无线音乐数据完成！", "初始化无线音乐数据失败！", "加载用户信息完成","加载用户信息失败，请重试！"};
	/**
	 * The init worker treats this result code as success; any other code from initUserCheck makes
	 * it call initUser, and any other code from initUser is reported as failure.
	 */
	private String SUCCESS = "000000";

	private Cdialog dialog = null;
	public int sdkinit_ok = 0;
	public int nodata = -1;
	public int opera_failed = -2;
	public int sdkinit_failed = 1;
	public int getuserinfo_ok=2;
	public int getuserinfo_failed=3;
	/**
	 * Worker threads copy these fields and the ones below when they are created, so a newer call
	 * does not change the values that a pending request uses. The preview worker instead drops its
	 * answer when a newer call has replaced music_id.
	 */
	private int cpage = 1, pagesize = 20;

	private int totalcount = 0;

	private List<ChartInfo> chartinfo;
	private List<MusicInfo> musicinfo;
	private List<AlbumInfo> albuminfo;
	private List<BizInfo> bizinfo;
	private List<ToneInfo> toneinfo;

	private String chartcode = "";
	private String singerid = "";
	private String biztype = "";
	private String bizcode = "";
	private String music_id = "";

	/**
	 * Receives every worker's reply; workers only post to it, so its handleMessage runs on the
	 * thread that owns its looper, not on the worker.
	 */
	private Handler handler = null;
	
	public int gettotalcount(){
		return totalcount;
	}

	/**
	 * Builds the one loading dialog that every request reuses, with a fixed waiting message, plus
	 * a tools helper on the same context.
	 */
	public SDK(Context context, Handler hdl) {
		c = context;
		handler = hdl;
		dialog = Cdialog.createDialog(c);
		dialog.setMessage("数据加载,请稍候......");
		Tools = new tools(c);
	}

	private void clear_dialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Posts 100 on success, carrying the Result from initUser or, when already initialised, a
	 * plain string, so the handler must accept both object types; failure posts -1 with a message
	 * string.
	 */
	class Init_Thread extends Thread {
		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Message m = new Message();
			Log.d("Init......", "eeeeeeeeeeeeeeee");
			try {
				Result result = InitCmmInterface.initUserCheck(c);

				// A null result code throws here and ends in the catch, which posts -1 with the
				// exception message.
				if (!result.getResCode().equals(SUCCESS)) {
					
					Result r = InitCmmInterface.initUser(c);
					Log.d("Init......", r.toString());
					if (SUCCESS.equals(r.getResCode())) {
						m.what = 100;
						m.obj = r;
						handler.sendMessage(m);
						Log.d("》》》》》》》", r.toString());
					} else {
						m.what = -1;
						m.obj = r.getResMsg();
						handler.sendMessage(m);
					}
				} else {// 已经初始化过
					Log.d("Init......", "已经初始化过");
					m.what = 100;
					m.obj = "已经初始";
					handler.sendMessage(m);
				}
			} catch (Exception e) {
				m.what = -1;
				m.obj = e.getMessage();
				handler.sendMessage(m);
			}
			// Dismissed before loop(). The looper has quit, so loop() runs what is already queued
			// and returns; every worker below does the same, but the cancel worker's callback
			// quits its looper.
			dialog.dismiss();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}

	}

	// 查询视听榜数据
	class Query_chart_Thread extends Thread {
		private int cpage = SDK.this.cpage, pagesize = SDK.this.pagesize;

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("Init......", "eeeeeeeeeeeeeeee");
			try {
				ChartListRsp r = MusicQueryInterface.getChartInfo(c, cpage,
						pagesize);

				handler.obtainMessage(200, r).sendToTarget();
			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	// 获取我的彩铃
	class query_my_ring_Thread extends Thread {
		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("Init......", "eeeeeeeeeeeeeeee");
			try {
				CrbtListRsp r = RingbackManagerInterface.getCrbtBox(c);
				if (r == null) {
					handler.obtainMessage(-9, "timeout or other error")
					.sendToTarget();
				} else {
					handler.obtainMessage(430, r).sendToTarget();
				}
			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	// 设置默认回铃
	class set_default_ring_Thread extends Thread {
		/**
		 * The four literal arguments after music_id are the same on every call, and 440 carries
		 * the Result whatever its code.
		 */
		private String music_id = SDK.this.music_id;

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("Init......", "eeeeeeeeeeeeeeee");
			try {
				Result r = RingbackManagerInterface.setDefaultCrbt(c,
						music_id, "0","1","1","1");
				handler.obtainMessage(440, r).sendToTarget();
			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	// 根据歌手ID查询歌曲曲库
	public void music_singer(String singerid, int cpage, int pagesize,
			boolean ds) {
		Log.d("music_singer...", singerid + "-" + cpage + "-" + pagesize);
		this.cpage = cpage;
		this.singerid = singerid;
		this.pagesize = pagesize;
		// With ds false no dialog is shown, but any dialog already open is still dismissed here.
		clear_dialog();
		if (ds)
			dialog.show();
		new music_singer_Thread().start();
	}

	// 取出XML中指定标签的内容（标签名不区分大小写）
	private String getXmlChild(String xmlstr1, String spt1) {
		String result = "";
		// Tags are found in an upper-cased copy but the text is cut from the original, so content
		// keeps its case; e.g. "<r><salePrice>500</salePrice></r>" with "salePrice" finds the open
		// tag at 3 (length 11) and the close tag at 17, giving substring(14, 17) = "500".
		String xmlstr = xmlstr1.toUpperCase();
		String spt = spt1.toUpperCase();
		// Input shorter than 10 characters returns "" without searching.
		if (xmlstr == null || xmlstr.length() < 10) {
			return "";
		}
		String xml_s = String.format("<%s>", spt), xml_e = String.format(
				"</%s>", spt);
		try {
			int lens = xml_s.length();
			int p = xmlstr.indexOf(xml_s);
			int p1 = xmlstr.indexOf(xml_e);
			// Only the first open and first close tag count; if the close tag comes before the
			// open one, substring throws and the catch leaves result as "".
			if (p >= 0 && p1 >= 1)
				result = xmlstr1.substring(p + lens, p1);
			else
				result = "";
		} catch (Exception ex) {
		}

		return result;
	}

	// 关键字搜索
	class music_search_Thread extends Thread {
		private String key, keytype;
		int page, pagesize;

		music_search_Thread(String key, String keytype, int page, int pagesize) {
			this.page = page;
			this.pagesize = pagesize;
			this.key = key;
			this.keytype = keytype;
		}

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("Search......", "eeeeeeeeeeeeeeee");
			try {
				// The key is URL-encoded as UTF-8 before getMusicsByKey, and 310 carries the list
				// response.
				key = URLEncoder.encode(key, "utf-8");

				MusicListRsp r = MusicQueryInterface.getMusicsByKey(c, key,
						keytype, page, pagesize);
				Log.d("search......", "aaaaaaaaaaaaa");
				handler.obtainMessage(310, r).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}

	}

	/**
	 * Posts 435 with the policy string, or -9 when the library returns null.
	 */
	class getVibrateRingPolicy_Thread extends Thread {

		private String musicid;

		getVibrateRingPolicy_Thread(String musicid) {
			this.musicid = musicid;
		}

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("SDK", "getVibrateRingPolicy");
			try {
				String result = VibrateRingManagerInterface.getVibrateRingPolicy(c,
						musicid);
				if (result == null) {
					handler.obtainMessage(-9,
							"timeout or other error").sendToTarget();
				} else {
					handler.obtainMessage(435, result).sendToTarget();
				}
			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}

	}

	// 查询振铃策略
	public void getVibrateRingPolicy(String musicid) {
		clear_dialog();
		dialog.show();
		new getVibrateRingPolicy_Thread(musicid).start();
	}

	public void music_search(String key, String keytype, int page,
			int pagesize, boolean ds) {
		// Logs the stored chart code and paging fields, not this call's arguments.
		Log.d("music_search....", chartcode + "-" + cpage + "-" + pagesize);
		clear_dialog();
		if (ds)
			dialog.show();
		new music_search_Thread(key, keytype, page, pagesize).start();

	}

	// 根据视听榜id获取歌曲
	public void Query_chart_music(String chartcode, int cpage, int pagesize,
			boolean b) {
		this.cpage = cpage;
		this.chartcode = chartcode;
		this.pagesize = pagesize;
		clear_dialog();
		if (b)
			dialog.show();
		new Query_chart_music_Thread().start();
	}

	/**
	 * Posts 300, the same code music_singer_Thread uses, so the handler cannot tell a chart
	 * listing from a singer listing by code alone.
	 */
	class Query_chart_music_Thread extends Thread {
		private String chartcode = SDK.this.chartcode;
		private int cpage = SDK.this.cpage, pagesize = SDK.this.pagesize;

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("QUERY......", "eeeeeeeeeeeeeeee");
			try {
				MusicListRsp r = MusicQueryInterface.getMusicsByChartId(c,
						chartcode, cpage, pagesize);

				Log.d("QUERY......", "aaaaaaaaaaaaa");
				handler.obtainMessage(300, r).sendToTarget();

			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	class music_singer_Thread extends Thread {
		private String singerid = SDK.this.singerid;
		private int cpage = SDK.this.cpage, pagesize = SDK.this.pagesize;

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("Search......", "eeeeeeeeeeeeeeee");
			try {
				MusicListRsp r = MusicQueryInterface.getMusicsBySingerId(c,
						singerid, cpage, pagesize);
				Log.d("search......", "aaaaaaaaaaaaa");

				handler.obtainMessage(300, r).sendToTarget();

			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	public void query_my_ring() {
		Log.d("query_my_ring....", "*********");
		clear_dialog();
		dialog.show();
		new query_my_ring_Thread().start();

	}

	/**
	 * Paging is stored before the worker is constructed, because its initializers copy it.
	 */
	public void Query_chart(int cpage, int pagesize, boolean ds) {
		this.cpage = cpage;
		this.pagesize = pagesize;

		clear_dialog();
		if (ds)
			dialog.show();
		new Query_chart_Thread().start();
	}

	public void Init() {
		clear_dialog();
		dialog.show();
		new Init_Thread().start();
	}

	/**
	 * Writing music_id here makes any pending vibrate-preview worker drop its reply, since each
	 * compares its own copy against this field.
	 */
	public void Get_Vibring_listenurl(String music_id) {
		this.cpage = cpage;
		this.music_id = music_id;
		clear_dialog();
		dialog.show();
		new Get_Vibring_listenurl_Thread().start();
	}
	class Get_Vibring_listenurl_Thread extends Thread {
		/**
		 * Captured when the thread object is created, right after music_id is set. If a later
		 * Get_Vibring_listenurl call changes music_id, this thread's result and error are dropped.
		 */
		String tmpmusicid=music_id;
		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("lISTTEN.....", "eeeeeeeeeeeeeeee");
			try {
				// The library call reads the shared music_id at run time, not the thread's copy.
				DownloadResult cr = VibrateRingManagerInterface
						.getRingPrelisten(c, music_id);
				// 只在请求期间未切换歌曲时回传结果
				if(tmpmusicid.equals(music_id))
					handler.obtainMessage(401, cr).sendToTarget();

			} catch (Exception e) {
				try {
					if(tmpmusicid.equals(music_id))
						handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}
	/**
	 * Also writes music_id, so it too makes a pending vibrate-preview worker drop its reply, while
	 * its own worker copies the id and always posts.
	 */
	public void Get_backring_listenurl(String music_id) {
		this.cpage = cpage;
		this.music_id = music_id;
		clear_dialog();
		dialog.show();
		new Get_backring_listenurl_Thread().start();
	}

	class Get_backring_listenurl_Thread extends Thread {
		private String music_id = SDK.this.music_id;

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("lISTTEN.....", "eeeeeeeeeeeeeeee");
			try {
				CrbtPrelistenRsp cr = RingbackManagerInterface
						.getCrbtPrelisten(c, music_id);
				// 400 carries the preview response, with no check for a newer id.
				handler.obtainMessage(400, cr).sendToTarget();

			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	/**
	 * Shares music_id with both preview requests, so it also decides which vibrate-preview reply
	 * is kept.
	 */
	public void set_default_ring(String music_id) {
		this.music_id = music_id;
		clear_dialog();
		dialog.show();
		new set_default_ring_Thread().start();
	}
	
	/**
	 * 查询当月包月产品
	 */
	public void QUERY_CPMONTH() {
		clear_dialog();
		dialog.show();
		Log.d("CpMonthStatus","QUERY_CPMONTH");
		new queryCPMonth_Thread().start();
	}

	/**
	 * 退订包月业务
	 */
	public void CANCEL_CPMONTH() {
		clear_dialog();
		dialog.show();

		// The 1401 reply can arrive after the dialog is hidden, because the worker dismisses it
		// before waiting in its looper.
		new cancelCPMonth_Thread().start();
	}

	/**
	 * Reads servID when it runs and posts 1400 with the query result.
	 */
	class queryCPMonth_Thread extends Thread {
		@Override
		public void run() {
			super.run();
			Looper.prepare();
			Log.d("lISTTEN.....", "eeeeeeeeeeeeeeee");
			try {
				QueryResult result = CPManagerInterface.queryCPMonth(c, servID);
				handler.obtainMessage(1400, result).sendToTarget();

			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
			}
			clear_dialog();
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	/**
	 * Looks up the current sale price, then cancels with it; the reply comes through the callback
	 * rather than from this method.
	 */
	class cancelCPMonth_Thread extends Thread {
		@Override
		public void run() {
			super.run();
			Looper.prepare();
			// Final so the anonymous callback can quit this worker's looper.
			final Looper looper = Looper.myLooper();
			Log.d("lISTTEN.....", "eeeeeeeeeeeeeeee");
			try {
				String mp = CPManagerInterface.queryCPMonthPolicy(c, servID);
				if (mp != null) {
					// servPrice is replaced only when the tag is found past position 0; otherwise
					// the default or the last price found stays, and a replaced value is kept for
					// later cancels.
					if (mp.indexOf("<salePrice>") > 0)
						servPrice = getXmlChild(mp, "salePrice");
				}
				CPManagerInterface.cancelCPMonth(c, servID, servPrice,
						new CMMusicCallback<OrderResult>() {

							@Override
							public void operationResult(OrderResult result) {
								// The 1401 reply is sent from this callback, not from the try
								// block, and the callback then ends this worker's looper.
								handler.obtainMessage(1401, result)
								.sendToTarget();
								looper.quitSafely();

							}
						});

			} catch (Exception e) {
				try {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				} catch (Exception ex) {
				}
				// Quitting here lets loop() below return on the error path.
				looper.quitSafely();
			}
			clear_dialog();
			// Blocks until the callback or the catch block quits the looper; if neither runs, this
			// thread keeps running.
			Looper.loop();
		}
	}
	private com.tools.f.tools Tools;
	/**
	 * Service id passed to queryCPMonth, queryCPMonthPolicy and cancelCPMonth.
	 */
	private String servID = "YOUR_SERV_ID";
	/**
	 * Price passed to cancelCPMonth; the cancel worker overwrites it with the salePrice text from
	 * the policy reply when the tag is found.
	 */
	private String servPrice = "500";

	private String toneid = "", sendmobile = "";
	private String bytype = "";
   public String[] userlevel={"非会员","普通会员","高级会员","未知"};
}

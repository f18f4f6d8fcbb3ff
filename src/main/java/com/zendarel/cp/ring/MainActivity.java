/*
 * Main screen of a ringtone player. It shows song lists in a WebView page loaded from the app's
 * assets, and it plays, orders and downloads ringtones through the cmmusic SDK classes and an SDK
 * wrapper. The page calls into Java through the bridge registered as DoInterFace_CALL, whose
 * Execute method posts each operation to the UI thread. Java answers by loading "javascript:" URLs
 * that call page functions such as vdata, select_songid and vmember. Asynchronous results come
 * back through handler10 or through listener callbacks, which start MediaPlayer streams, change
 * membership state or start downloads. The fields type, songlist_id, musicid and UserStatus carry
 * the current section, the selected song and the membership level between these paths.
 */
package com.zendarel.cp.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.VibrateRingManagerInterface;
import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;
import com.cmsc.cmmusic.common.data.DownloadResult;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.zendarel.cp.lsring.R;
import com.sdk.f.LocalMusic;
import com.sdk.f.SDK;
import com.tools.f.Cdialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.syvitro.f.c.FImage;
import net.syvitro.f.c.YT_songlist;
import net.syvitro.f.c.sdcard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole screen uses one MediaPlayer; each preview or download-URL result resets and reuses it
 * instead of creating a new player.
 */
public class MainActivity extends Activity {
	protected static final String TAG = "XYBJ___";
	private WebView wv;
	private String jsPrefix = "javascript:";
	private List<Song> songList = null; // 播放列表
	private LinearLayout listLayout;
	private MediaPlayer mp;
	private ImageView songpic;
	private TextView songname;
	private SeekBar skbProgress;
	private TextView singername;
	private ImageButton bf_buy_btn;
	private ImageButton playbtn;
	private ImageButton menubtn;
	private int song_p_size = 29;
	private String pfile = "";
	private JSONArray locallist;
	/**
	 * Case 300 of handler10 reports a failed list fetch only while cpage is 0 or 1.
	 */
	private int cpage = 0;
	
	/**
	 * Every message handled by handler10 sets this back to 0, whatever its code.
	 */
	private int is_busy = 0;
	/**
	 * Song count that the page passes to Execute; the next button wraps its index back to 0 at
	 * this count when the song comes from a list table.
	 */
	private int scount = 0;
	private Handler uiHandler = new Handler();
	/**
	 * Asset pages for the five sections; load_type2 picks one by type, for example type 2 loads
	 * hj.dat, and type 4 is the value the code treats as the member zone.
	 */
	private String Tph0 = "file:///android_asset/index.dat";
	private String Tph1 = "file:///android_asset/cl.dat";
	private String Tph2 = "file:///android_asset/hj.dat";
	private String Tph3 = "file:///android_asset/list.dat";
	private String Tph4 = "file:///android_asset/lx.dat";

	/**
	 * Passed as the service id to openCPMonth and queryCPVibrateRingDownloadUrl.
	 */
	private String SERVID = "YOUR_CP_SERVICE_ID";
	/**
	 * Name and singer of the selected song; go_play3 copies them into the player labels once a URL
	 * arrives.
	 */
	private String m_songname = "";
	private String m_singer = "";
	private String durl;

	private Cdialog dialog = null;

	private LinearLayout lpn;
	/**
	 * musicid and picurl describe the selected song; Execute 10000 and the next button set them
	 * before the listen URL is requested.
	 */
	private String ringid = "";
	private String musicid = "";
	private String picurl = "";

	/**
	 * Index into title and into the asset pages; 4 turns on the member checks in Execute 10003,
	 * the menu button and vdata1.
	 */
	private int type = 0; // 5个排行
	/**
	 * -1 means no song is selected; the menu button refuses to act while this is negative, and
	 * loading a list resets it to -1.
	 */
	private int songlist_id = -1;
	/**
	 * songlist_type and type together choose which YT_songlist table the next button reads from.
	 */
	private int songlist_type = -1; // YT_songlist的表号, 搜索结果为-1
	/**
	 * 0 until the first membership answer, then 1 for non-member and 2 for member, as set by
	 * CpMonthStatus.
	 */
	private int UserStatus = 0;
	private Button vip_btn;
	/**
	 * JSON song tables filled once by CreateSongList and pushed into the page by the vdata
	 * methods.
	 */
	private String byjson = "";
	private String zljson = "";
	private String zl4json = "";
	private String gdjson = "";
	private String phjson = "";
	private String tjjson = "";
	private String zxjson = "";
	private String rmjson = "";
	private String cljson = "";
	private TextView pmsg, lenmsg;
	private LinearLayout layerPanel;
	private String[] select_e = { "订购彩铃", "赠送给TA", "下载振铃", "返回" };
	private TextView title_txt;
	private String[] title = { "新    歌", "彩     铃", "怀     旧", "排     行",
			"会员专区" };
	private String[] To_Menu = { "排      行", "流        行", "怀      旧" };
	private Exit exit = new Exit();
	private TextView vip_info;
	private InterfaceP6 downloader;

	private SDK sdk;
	private Handler handler10;
	private LinearLayout vip;

	/**
	 * Given to the download task in s_download; case 102 is the branch that records a finished
	 * download, and the other cases only show a toast.
	 */
	Handler sdk_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				msgbox("初始化  成功");
				break;
			case -1:
				msgbox("信息加载失败,请稍候重试!");
				break;

			case 1:
				msgbox("\r\n信息加载失败,请稍候重试!\n");
				break;
			case 3:
				msgbox("数据加载错误：\n请稍候重试!");
				break;
			case 102: // 文件下载完成
				// A completion message without a LocalMusic still shows the toast but adds nothing
				// to ocl.dat.
				if (msg.obj != null) {
					LocalMusic lm = (LocalMusic) msg.obj;
					SaveLocalMusic(lm); // 保存本地音乐信息
				}
				Toast.makeText(
						MainActivity.this,
						"\r\n提示:歌曲下载完成\r\n，请前往->[本地音乐]查看；\r\n存储位置:"
								+ sdcard.getSDPath() + "ring/", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};
	private ScaleAnimation animation;
	private ImageButton nextbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SysApplication.getInstance().addActivity(this);
		lpn = (LinearLayout) findViewById(R.id.lpn);
		vip = (LinearLayout) findViewById(R.id.LayoutV_vip);
		vip.setVisibility(View.GONE);
		vip_btn = (Button) findViewById(R.id.bt19_v);
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_txt.setText(getString(R.string.app_name));

		vip_info = (TextView) findViewById(R.id.vip_info);
		vip_info.setText("会员：非会员");
		vip_info.setVisibility(View.GONE);

		// Shown before each page load by loadUrl and load_type2, and dismissed in onPageFinished.
		dialog = Cdialog.createDialog(MainActivity.this);
		dialog.setMessage("数据加载,请稍候......");

		skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
		songpic = (ImageView) findViewById(R.id.song_pic);
		songname = (TextView) findViewById(R.id.song_name);
		singername = (TextView) findViewById(R.id.singer_name);
		bf_buy_btn = (ImageButton) findViewById(R.id.bf_buy_btn);
		playbtn = (ImageButton) findViewById(R.id.bf_play_btn);
		menubtn = (ImageButton) findViewById(R.id.bf_menu_btn);
		myringbtn = (ImageView) findViewById(R.id.myring_btn);
		nextbtn = (ImageButton) findViewById(R.id.bf_next_btn);

		lenmsg = (TextView) findViewById(R.id.lenmsg);
		// Grows the view horizontally from zero to full width around its centre over 1000 ms; it
		// is attached when the player panel lpn first becomes visible in Execute 10000.
		animation = new ScaleAnimation(0.0f, 1.0f, 1f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1000);

		// Routes results by code: 1400 and 1401 go to CpMonthStatus, -1 shows its text, 401
		// carries a DownloadResult for go_play3, 400 a CrbtPrelistenRsp for go_play2, and 310
		// search results go to vdata4.
		handler10 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				is_busy = 0;
				switch (msg.what) {
				case 1400: // 包月功能状态查询
					if (msg.obj != null) {
						CpMonthStatus(1400, msg.obj);
					}
					break;
				case 1401: // 关闭包月功能
					if (msg.obj != null) {
						CpMonthStatus(1401, msg.obj);
					}
					break;
				case -1:
					if (msg.obj != null) {
						msgbox(msg.obj.toString());
					}
					break;
				case 401: // 重新获取铃音播放文件地址--下载
					if (msg.obj == null) {
						msgbox("\r\n提示NIL:您选择的音乐暂时不能试听，请选择其它音乐！" + "\r\n");
					} else {
						DownloadResult res2 = (DownloadResult) msg.obj;
						go_play3(res2);
					}
					break;
				case 400: // 获取铃音播放文件地址--试听
					if (msg.obj == null) {
						msgbox("您选择的音乐暂时不能试听，请选择其它音乐！");
					} else {
						CrbtPrelistenRsp res1 = (CrbtPrelistenRsp) msg.obj;
						// A preview result that arrives while a track is already playing is
						// dropped, so it does not cut off the current song.
						if (!mp.isPlaying())
							go_play2(res1);
					}
					break;
				case 300: // 获取音乐列表
					if (msg.obj == null) {
						Log.d("obj", "nnnnnnnn");
						if (cpage <= 1) {
							msgbox("获取音乐资源失败！");
						}
					} else {
						MusicListRsp res = (MusicListRsp) msg.obj;
					}
					break;
				case 310: // 搜索结果
					if (msg.obj == null) {
						Log.d("SEARCH:", "nnnnnnnn");
						msgbox("获取音乐资源失败！");
					} else {
						MusicListRsp res = (MusicListRsp) msg.obj;
						Log.d("SEARCH:", msg.obj.toString());
						vdata4(res);
					}
					break;
				}
			}
		};
		// The SDK wrapper receives the Handler object built just above; the later assignment to
		// handler10 creates a different object with the same routing.
		sdk = new SDK(this, handler10);
		// The SDK is initialised before UserAgreement, because that method may call
		// sdk.QUERY_CPMONTH right away when the agreement was accepted earlier.
		InitCmmInterface.initSDK(this);
		// -- 用户协议处理
		UserAgreement();

		// Dispatches on the view's tag; CpMonthStatus switches vip_btn between tag 8 (subscribe)
		// and tag 9 (unsubscribe), so this one button does both.
		View.OnClickListener toSelEv = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag must be an Integer; a view with no tag would throw NullPointerException
				// on unboxing.
				int vtag = (Integer) v.getTag();
				switch (vtag) {
				case 0: // 3个排行
					showEnteredToast(0);
					break;
				case 1: // 3个排行
					showEnteredToast(1);
					break;
				case 2: // 3个排行
					showEnteredToast(2);
					break;
				case 3: // 菜单选项
					Vbtnv();
					break;
				case 8:
					OPENMONTH();
					break;
				case 9:
					sdk.CANCEL_CPMONTH();
					break;
				}
			}

		};
		View.OnClickListener playClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mp.isPlaying()) {
					mp.pause();
					playbtn.setImageResource(R.drawable.bf_play);
				} else {
					// pfile stays "" until a preview or download URL is set, so this length test
					// means a stream has been loaded into mp.
					if (pfile.length() > 4) {
						mp.start();
						playbtn.setImageResource(R.drawable.bf_pause);
					} else {
						Toast.makeText(MainActivity.this,
								"请在列表中单需要播放的音乐", Toast.LENGTH_LONG).show();
					}
				}
			}
		};

		vip_btn.setTag(8);
		playbtn.setOnClickListener(playClickListener);
		nextbtn.setOnClickListener(nextClickListener);
		bf_buy_btn.setOnClickListener(BuyOnClickListener);
		vip_btn.setOnClickListener(toSelEv);
		myringbtn.setOnClickListener(myRingOnClickListener);

		vip_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				to_help();
			}
		});
		menubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (songlist_id < 0) {
					msgbox("请选择一首歌曲之后操作按钮！");
				} else {
					Log.d("YTSONG_MENU", String.format("type:%d-uSER:%d", type,
							UserStatus));
					// Only the member-zone page function openmv also receives UserStatus; the
					// other sections call openm with the song id alone.
					if (type == 4) {
						Log.d("YTSONG", "javascript:openm1('" + musicid + "',"
								+ UserStatus + ");");
						wv.loadUrl("javascript:openmv('" + musicid + "',"
								+ UserStatus + ");");
					} else {
						wv.loadUrl("javascript:openm('" + musicid + "');");
					}
				}
			}
		});

		handler10 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				is_busy = 0;
				switch (msg.what) {
				case 1400: // 包月功能状态查询
					if (msg.obj != null) {
						CpMonthStatus(1400, msg.obj);
					}
					break;
				case 1401: // 关闭包月功能
					if (msg.obj != null) {
						CpMonthStatus(1401, msg.obj);
					}
					break;
				case -1:
					if (msg.obj != null) {
						msgbox(msg.obj.toString());
					}
					break;
				case 401: // 重新获取铃音播放文件地址--下载
					if (msg.obj == null) {
						msgbox("\r\n提示NIL:您选择的音乐暂时不能试听，请选择其它音乐！" + "\r\n");
					} else {
						DownloadResult res2 = (DownloadResult) msg.obj;
						go_play3(res2);
					}
					break;
				case 400: // 获取铃音播放文件地址--试听
					if (msg.obj == null) {
						msgbox("您选择的音乐暂时不能试听，请选择其它音乐！");
					} else {
						
						CrbtPrelistenRsp res1 = (CrbtPrelistenRsp) msg.obj;
						if (!mp.isPlaying())
							go_play2(res1);
					}
					break;
				case 300: // 获取音乐列表
					if (msg.obj == null) {
						Log.d("obj", "nnnnnnnn");
						if (cpage <= 1) {
							msgbox("获取音乐资源失败！");
						}
					} else {
						MusicListRsp res = (MusicListRsp) msg.obj;
					}
					break;
				case 310: // 搜索结果
					if (msg.obj == null) {
						Log.d("SEARCH:", "nnnnnnnn");
						msgbox("获取音乐资源失败！");
					} else {
						MusicListRsp res = (MusicListRsp) msg.obj;
						Log.d("SEARCH:", msg.obj.toString());
						vdata4(res);
					}
					break;
				}
			}
		};
		Handler updateViewHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: // 点击播放
					playbtn.setImageResource(R.drawable.bf_pause);
					break;
				case 2:
					playbtn.setImageResource(R.drawable.bf_play);
					break;
				case 0: // 播放完成
					playbtn.setImageResource(R.drawable.bf_play);
					break;

				case 30:
					playbtn.setImageResource(R.drawable.bf_pause);
					break;
				}
			}
		};

		// The prepared listener starts playback, so the prepareAsync calls in go_play2 and
		// go_play3 begin playing without blocking the UI thread.
		mp = new MediaPlayer();
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				player.start();
			}
		});

		songList = new ArrayList<Song>();

		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setSupportZoom(false);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.getSettings().setBuiltInZoomControls(false);
		// JavaScript must be on both for the "javascript:" calls made from Java and for the page
		// to reach the bridge object.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes the WebView reread the asset pages on each load.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		wv.addJavascriptInterface(new InterFace_Run1(), "DoInterFace_CALL");

		// The JSON tables are built before the first page loads, so they are ready when the page
		// calls Execute with 10010 and the like.
		dialog.show();
		CreateSongList();
		wv.loadUrl(Tph0);
		clearVbtnState();
		wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String surl) {
				// Links that stay inside the asset folder load in this WebView through loadUrl;
				// any other URL is handed to an external viewer, and a failure to start one is
				// ignored.
				if (isAssetUrl(surl)) {
					durl = surl;
					loadUrl(durl);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(surl)));
					} catch (Exception ex) {
					}
				}
				// Returning true means the WebView never follows a link by itself; every
				// navigation goes through one of the two branches above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Moves to the next song of the current table and asks for its listen URL; nothing happens
	 * beyond a message until a song has been chosen.
	 */
	View.OnClickListener nextClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (musicid.length() < 1)
				msgbox(getString(R.string.buyinfo1));
			else {
				try {
					if (mp.isPlaying()) {
						mp.pause();
						myringbtn.clearAnimation();
					}
				} catch (Exception e) {
				}
				songlist_id++;
				// Worked case: with scount 30 and songlist_id 29, the increment gives 30, which
				// wraps to 0; search results (songlist_type -1) skip this test.
				if (songlist_type >= 0 && songlist_id >= scount)
					songlist_id = 0;
				// Search results have no table of their own, so the current section type picks the
				// table in that case.
				int lx = songlist_type < 0 ? type : songlist_type;
				YT_songlist sts;
				try {
					sts = new YT_songlist(lx, songlist_id);
				} catch (ArrayIndexOutOfBoundsException e) {
					songlist_id = 0;
					sts = new YT_songlist(lx, songlist_id);
				}

				// The page highlights the new row before the SDK answers; the result comes back
				// through the SDK's handler.
				select_songid(songlist_id);
				m_songname = sts.getSongname();
				m_singer = sts.getSinger();
				musicid = sts.getMusic();
				picurl = sts.getPic();
				skbProgress.setProgress(0);
				sdk.Get_Vibring_listenurl(musicid);

			}
		}
	};

	/**
	 * Converts search results into the JSON row format the page's vdata function expects and fills
	 * the search panel; a null response or a code other than "000000" only shows a message.
	 */
	protected void vdata4(MusicListRsp res) {
		if (res == null) {
			msgbox("没有检索到音乐资源，请稍候重试!");
		} else {
			if (!res.getResCode().equals("000000") || res.getMusics() == null) {
				msgbox(String.format("没有检索到音乐资源，请稍候重试!\n[%s]",
						res.getResMsg()));
			} else {
				JSONArray s1 = new JSONArray();
				for (int i = 0; i < res.getMusics().size(); i++) {
					JSONObject json = new JSONObject();
					try {
						// Search rows get ids "s0", "s1", … so they stay apart from the ids of the
						// stored list tables.
						json.put("id", "s" + i);
						// Apostrophes and commas in names are swapped for full-width marks, so a
						// name cannot end the single-quoted argument of the JavaScript call built
						// below.
						json.put(
								"songname",
								(res.getMusics().get(i).getSongName() == null ? ""
										: res.getMusics().get(i).getSongName())
										.replace("'", "‘").replace(",", "，"));
						json.put("singer",
								(res.getMusics().get(i).getSingerName() == null ? ""
										: res.getMusics().get(i).getSingerName())
										.replace("'", "‘").replace(",", "，"));
						json.put("songid",
								(res.getMusics().get(i).getMusicId() == null ? ""
										: res.getMusics().get(i).getMusicId())
										.replace("'", "‘").replace(",", "，"));
						json.put("img", "");
					} catch (Exception e) {
					}
					s1.put(json);
				}
				// A second pass over the serialized text covers any apostrophe left outside the
				// three replaced values.
				String t1 = s1.toString();
				t1 = t1.replace("'", "‘");
				wv.loadUrl("javascript:vdata('#panelSongsList_so','" + t1 + "');");
			}
		}
	}

	/**
	 * The YT_songlist built at (0, 0) serves only as the source of the nine JSON tables, which are
	 * read once here and kept for the life of the screen.
	 */
	protected void CreateSongList() {
		YT_songlist tmp = new YT_songlist(0, 0);
		byjson = tmp.getBySongJson();
		gdjson = tmp.getGdSongJson();
		phjson = tmp.getPhSongJson();
		tjjson = tmp.getTjSongJson();
		zljson = tmp.getZlSongJson();
		zl4json = tmp.getZl4SongJson();
		zxjson = tmp.getZxSongJson();
		rmjson = tmp.getRmSongJson();
		cljson = tmp.getClSongJson();
	}

	@Override
	protected void onDestroy() {
		// stop can throw when the player was never prepared, so it is guarded; release still runs
		// either way.
		try {
			mp.stop();
		} catch (Exception ex) {

		}
		mp.release();
		try {
			// Removes the notification posted by showNotification when the screen goes away.
			SysApplication.getInstance().nm.cancel(0);
		} catch (Exception ex) {

		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The notification is posted each time the screen leaves the foreground, and playback is
		// paused at the same time.
		showNotification();
		try {
			if (mp.isPlaying()){
				mp.pause();
			}
		} catch (Exception ex) {
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnBo = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressAgainExit();
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				wv.loadUrl("javascript:close_layer();");
			}
			returnBo = super.onKeyDown(keyCode, event);
		}
		return returnBo;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mlist1:
			load_type2(0);
			type = 0;
			title_txt.setText(title[type]);
			break;
		case R.id.mlist2:
			load_type2(1);
			type = 1;
			title_txt.setText(title[type]);
			break;
		case R.id.mlist3:
			load_type2(2);
			title_txt.setText(title[type]);
			break;
		case R.id.mlist4:
			type = 4;
			load_type2(4);
			title_txt.setText(title[type]);
			break;
		case R.id.myringlist:
			to_myring();
			break;
		case R.id.menu_help:
			to_help();
			break;
		case R.id.menu_about:
			to_about();
			break;
		case R.id.menu_chkupdate:
			to_localring();
			break;
		case R.id.menu_exit:
			SysApplication.getInstance().exit();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * @param durl
	 *            所要加载的URL地址
	 */
	public void loadUrl(String durl) {
		dialog.show();
		this.durl = durl;
		wv.loadUrl(this.durl);
	}

	public void Vbtnv() {
		openOptionsMenu();
	}

	private boolean isAssetUrl(String url) {
		if (url == null)
			return false;
		Uri u = Uri.parse(url);
		String path = u.getPath();
		return "file".equalsIgnoreCase(u.getScheme()) && path != null
				&& path.startsWith("/android_asset/") && !path.contains("..");
	}

	/**
	 * Appends one downloaded song to the JSON array kept in ring/ocl.dat, reading the whole file
	 * and writing it back in full.
	 */
	protected void SaveLocalMusic(LocalMusic lm2) {
		String encoding = "utf-8"; // 字符编码
		File f = null;
		String JsonStr = "";
		JSONArray j = null;
		f = new File(sdcard.getSDPath() + "ring/ocl.dat");
		if (f.exists()) {

			Long filelength = f.length();
			byte[] filecontent = new byte[filelength.intValue()];
			try {
				FileInputStream in = new FileInputStream(f);
				in.read(filecontent);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				JsonStr = new String(filecontent, encoding);

			} catch (Exception e) {
				Log.d("SLMUSIC:", "The OS does not support " + encoding);
				e.printStackTrace();
			}
			// If the file is empty, holds no "[" or fails to parse, j stays null and a new array
			// is started, so the rewrite below keeps only the new entry.
			if (JsonStr.length() > 0) {
				if (JsonStr.indexOf("[") > -1) {
					try {
						j = new JSONArray(JsonStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (j == null || j.length() < 1) {
			j = new JSONArray();
		}
		JSONObject jon = new JSONObject();
		try {
			jon.put("songname", lm2.getSongname());
			jon.put("filename", lm2.getFilename());
			j.put(jon);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (j != null && j.length() > 0) {
				FileWriter fileWriter = new FileWriter(f);
				fileWriter.write(j.toString());
				fileWriter.flush();
				fileWriter.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void Vbtnv_exit() {
		try {
			Log.d("vbtn", ">>>");
		} catch (Exception ex) {

		}
	}

	private void msgbox(String msg) {
		Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	// 振铃下载
	public void down_xzzl(String music_id) {
		if (!sdcard.existSDcard()) {
			msgbox("\r\n下载提示:\r\n没有检测到存储卡，不能完成下载操作!");
		} else {
			CMMusicCallback<OrderResult> listener = new CMMusicCallback<OrderResult>() {
				@Override
				public void operationResult(OrderResult result) {
					if (result != null) {
						if (result.getResCode() != null) {
							String rcode = result.getResCode();
							// Codes are matched by substring in this order: 400001 or 400002, then
							// 400003, then 000000; any other code shows the server message for
							// m_songname.
							if (rcode.indexOf("400001") > -1
									|| rcode.indexOf("400002") > -1) {
								msgbox(" \r\n该振铃暂时不提供下载，请稍候再下载！");
							} else if (rcode.indexOf("400003") > -1) {
								msgbox(" \r\n你的手机号已经超过下载次数限制！");
							} else {

								if (rcode.indexOf("000000") > -1) { // 成功
									s_download(result.getDownUrl(), songname
											.getText() + ".mp3");
								} else {
									msgbox("\r\n提示:\r\n[" + m_songname + "]\r\n"
											+ result.getResMsg());
								}
							}
						}
					}
				}
			};
			VibrateRingManagerInterface.queryVibrateRingDownloadUrl(this,
					music_id, listener);
		}
	}

	/**
	 * Same flow as the one-argument version; the file name also comes from the songname label.
	 */
	public void down_xzzl(String music_id, String l_songname) {
		if (!sdcard.existSDcard()) {
			msgbox("\r\n下载提示:\r\n没有检测到存储卡，不能完成下载操作!");
		} else {
			CMMusicCallback<OrderResult> listener = new CMMusicCallback<OrderResult>() {
				@Override
				public void operationResult(OrderResult result) {
					if (result != null) {
						if (result.getResCode() != null) {
							String rcode = result.getResCode();
							if (rcode.indexOf("400001") > -1
									|| rcode.indexOf("400002") > -1) {
								msgbox(" \r\n该振铃暂时不提供下载，请稍候再下载！");
							} else if (rcode.indexOf("400003") > -1) {
								msgbox(" \r\n你的手机号已经超过下载次数限制！");
							} else {

								if (rcode.indexOf("000000") > -1) { // 成功
									s_download(result.getDownUrl(), songname
											.getText() + ".mp3");
								} else {
									msgbox("\r\n提示:\r\n[" + m_songname + "]\r\n"
											+ result.getResMsg());
								}
							}
						}
					}
				}
			};
			VibrateRingManagerInterface.queryVibrateRingDownloadUrl(this,
					music_id, listener);
		}
	}

	/**
	 * Member-zone download through the CP interface using SERVID; only an exact "000000" starts
	 * the download.
	 */
	public void down_byzl(String music_id, String l_songname) {
		if (!sdcard.existSDcard()) {
			msgbox("\r\n下载提示:\r\n没有检测到存储卡，不能完成下载操作!");
		} else {
			CMMusicCallback<OrderResult> listener = new CMMusicCallback<OrderResult>() {
				@Override
				public void operationResult(OrderResult result) {
					if (result != null) {
						if (result.getResCode() != null) {
							Log.i("QUERYDOWNURL:", result.toString());
							if (result.getResCode().equals("000000")) {
								Log.d("DownUrl", result.getDownUrl());
								final String url = result.getDownUrl();
								// s_download builds and shows a ProgressDialog, so the call is
								// moved onto the UI thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										s_download(url, songname.getText() + ".mp3");
									}
								});
							} else if (result.getResCode().equals("300002")) {
								// 会员下载功能没有开通
								OPENMONTH();
							} else {
								msgbox(String.format("[%s]%s",
										result.getResCode(),
										result.getResMsg()));
							}
						}
					}
				}
			};
			CPManagerInterface.queryCPVibrateRingDownloadUrl(this, SERVID,
					music_id, "1", listener);
		}
	}

	/**
	 * Starts the download into ring/ on the SD card, showing a horizontal progress dialog from 0
	 * to 100 that the user cannot cancel.
	 */
	private void s_download(String url1, String destfile) {
		try {
			File ff = new File(sdcard.getSDPath() + "ring/" + destfile);
			// An existing file with the same name is deleted before the new download starts, after
			// the user is told it already exists.
			if (ff.exists()) {
				msgbox("您将下载的文件已经存在!");
				ff.delete();
			}
		} catch (Exception ex) {
			Toast.makeText(MainActivity.this, "操作失败!", Toast.LENGTH_LONG).show();
			return;
		}
		ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(destfile);
		progressDialog.setTitle("正在下载");
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.alpha = 0.7f;
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The progress dialog and sdk_handler go to the download task; the completion case in
		// sdk_handler records the file.
		downloader = new InterfaceP6(this, sdk_handler, progressDialog, url1,
				destfile);
		downloader.Execute();
	}

	/**
	 * Orders the ring-back tone and shows the server's message in a dialog unless the code
	 * contains "000000".
	 */
	public void buy_ring(String music_id) {
		CMMusicCallback<OrderResult> listener = new CMMusicCallback<OrderResult>() {
			@Override
			public void operationResult(OrderResult result) {
				if (result != null) {
					if (result.getResCode() != null) {
						String rcode = result.getResCode();
						if (rcode.indexOf("000000") > -1) {
							new AlertDialog.Builder(MainActivity.this)
									.setTitle("订购结果")
									.setMessage("彩铃订购成功！")
									.setPositiveButton("确认", null).show();
						} else {
							new AlertDialog.Builder(MainActivity.this)
									.setTitle("订购结果")
									.setMessage(result.getResMsg())
									.setPositiveButton("确认", null).show();
						}
					}
				}
			}
		};
		RingbackManagerInterface.buyRingBack(this, music_id, listener);
	}

	public void buy_zs(String music_id) { // 赠送彩铃
		CMMusicCallback<OrderResult> listener = new CMMusicCallback<OrderResult>() {
			@Override
			public void operationResult(OrderResult result) {
				if (result != null) {
					if (result.getResCode() != null) {
						String rcode = result.getResCode();
						// 301001 gets its own message that names the two checks for the user;
						// other failures show the whole result text.
						if (rcode.indexOf("301001") > -1) {
							msgbox("彩铃赠送没有成功\n1.请确认手机号是否正确;\n2.赠送彩铃需要开通彩铃功能！");
						} else if (rcode.indexOf("000000") > -1) {
							msgbox("彩铃赠送成功！");
						} else {
							new AlertDialog.Builder(MainActivity.this)
									.setTitle("赠送彩铃")
									.setMessage(result.toString())
									.setPositiveButton("确认", null).show();
						}
					}
				}
			}
		};
		RingbackManagerInterface.giveRingBack(this, music_id, listener);
	}

	/**
	 * This listener and BuyOnClickListener both open BuyActivity.
	 */
	View.OnClickListener myRingOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			to_myring();
		}
	};
	private ImageView myringbtn;

	View.OnClickListener BuyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			to_myring();
		}
	};

	/**
	 * Plays a preview stream from a prelisten response; only a code containing "000000" sets pfile
	 * and starts async preparation.
	 */
	private void go_play2(CrbtPrelistenRsp res) {
		String rc = "";
		if (res != null && res.getResCode() != null) {
			System.out.println("p2:" + res.toString());
			try {
				rc = res.getResCode();
				if (rc == null)
					rc = "";
			} catch (Exception ex) {
			}
			try {
				// A code longer than one character that lacks "000000" counts as unavailable; an
				// empty code shows the raw response; a one-character code shows the server
				// message.
				if (rc.length() > 1 && rc.indexOf("000000") < 0) {
					msgbox("\r\n提示" + rc
							+ ":\r\n您选择的铃音暂时不能试听\r\n请选择其它铃音!\r\n");
				} else {
					if (rc.equals("")) {
						msgbox("\r\n提示" + rc + ":\r\n" + res.toString());
					} else {
						if (rc.indexOf("000000") > -1) { // 成功
							// 试听播放
							pfile = res.getStreamUrl();
							Log.d("picurl>>>>>>>", picurl);
							Bitmap bitmap = FImage.getLoacalBitmap(picurl,
									this);
							if (bitmap != null) {
								songpic.setImageBitmap(bitmap);
							}
							// reset returns the player to its idle state, which setDataSource
							// requires when it has already played something.
							mp.reset();
							mp.setDataSource(pfile);
							mp.prepareAsync();

						} else {
							msgbox("\r\n提示" + rc + ":\r\n" + res.getResMsg());
						}
					}
				}
			} catch (Exception ex) {
				msgbox("\r\n提示Er:\r\n您选择的铃音暂时不能试听\r\n请选择其它铃音!\r\n" + ex.getMessage());
			}
		} else {
			msgbox("\r\n提示" + rc + ":\r\n系统繁忙，请稍候再试！");
		}
	}

	@SuppressWarnings("deprecation")
	private void CpMonthStatus(int st, Object obj) {
		Log.i("QUERY_CPM", st + "");
		try {
			Log.i("QUERY_CPM_", obj.toString());
		} catch (Exception ex) {
		}
		// A 1399 result whose code is not "000000" or "0" matches none of the branches and changes
		// nothing.
		if (st == 1399) { // 包月开通成功
			Result result = (Result) obj;
			if (result.getResCode().equals("000000")
					|| result.getResCode().equals("0")) {
				Log.d("MYRING:", result.toString());
				UserStatus = 2;
				vip_btn.setText(getString(R.string.MONTH_INFO_B));
				vip_info.setText("会员：已开通会员");
				vip_btn.setTag(9); // 退订会员
				wv.loadUrl("javascript:hidevip('" + UserStatus + "');");
				wv.loadUrl("javascript:vmember('" + vip_info.getText() + "');");
				msgbox("会员开通成功，你可以选择歌曲下载了！");
				return;
			}
		}

		if (st == 1400) { // 会员查询

			QueryResult result = (QueryResult) obj;
			if (result != null) {
				Log.d("CpMonthStatus", result.toString());
			}
			// 300002 and 999001 are both treated as "not a member", which sets tag 8 so the button
			// subscribes.
			if (result.getResCode().equals("300002")
					|| result.getResCode().equals("999001")) {
				vip_btn.setText(getString(R.string.MONTH_INFO_A));
				vip_info.setText("会员：非会员");
				UserStatus = 1;
				wv.loadUrl("javascript:hidevip('" + UserStatus + "');");
				wv.loadUrl("javascript:vmember('" + vip_info.getText() + "');");
				vip_btn.setTag(8); // 开通会员
				msgbox(result.getResMsg());
				return;
			} else if (result.getResCode().equals("000000")) {
				vip_btn.setTag(9);
				vip_btn.setText(getString(R.string.MONTH_INFO_B));
				UserStatus = 2;
				wv.loadUrl("javascript:hidevip('" + UserStatus + "');");
				// For members the label shows the mobile number from the query result instead of a
				// fixed text.
				vip_info.setText(String.format("会员:%s", result.getMobile()));
				wv.loadUrl("javascript:vmember('" + vip_info.getText() + "');");
			}
		}

		if (st == 1401) { // 退订
			Result result = (Result) obj;
			if (result == null)
				return;
			if (result.getResCode() == null) {
				return;
			}
			if (result.getResCode().equals("000000")) {
				vip_btn.setTag(8); // 开通会员
				vip_info.setText("会员：非会员");
				vip_btn.setText(getString(R.string.MONTH_INFO_A));
				UserStatus = 1;
				wv.loadUrl("javascript:hidevip('" + UserStatus + "');");
				wv.loadUrl("javascript:vmember('" + vip_info.getText() + "');");
				msgbox(result.getResMsg());
			} else {
				msgbox(result.getResMsg());
			}
		}

	}

	// 开通包月会员
	private void OPENMONTH() {
		CPManagerInterface.openCPMonth(this, SERVID,
				String.valueOf(System.currentTimeMillis()),
				new CMMusicCallback<OrderResult>() {

					@Override
					public void operationResult(OrderResult result) {
						if (result != null && result.getResCode() != null) {
							if (result.getResultCode() == 1
									&& (result.getResCode().equals("000000") || result
											.getResCode().equals("0"))) {
								CpMonthStatus(1399, result);
							} else {
								msgbox(String
										.format("[%s]%s", result.getResCode(),
												result.getResMsg()));
							}
						}
					}
				});

	}

	/**
	 * Plays a song from a download-URL response and also updates the labels and page highlight,
	 * unlike go_play2.
	 */
	private void go_play3(DownloadResult res) {
		String rc = "";
		if (res == null) {
			msgbox("\r\n提示" + rc + ":\r\n系统繁忙，请稍候再试！");
		} else {
			try {
				rc = res.getResCode();
				if (rc == null)
					rc = "";
			} catch (Exception ex) {
			}
			try {
				if (rc.length() > 1 && rc.indexOf("000000") < 0) {
					msgbox("\r\n提示" + rc + ":\r\n您选择的铃音暂时不能试听\r\n请选择其它铃音!\r\n");
				}

				else {
					// A download URL shorter than 10 characters is rejected before the code checks
					// below.
					if (rc.equals("") || res.getDownUrl() == null
							|| res.getDownUrl().length() < 10) {
						msgbox("\r\n提示rc:\r\n您选择的铃音暂时不能试听\r\n请选择其它铃音!");
					} else {
						if (rc.indexOf("999002") > -1) {
							msgbox("\r\n提示" + res.getResCode()
									+ ":\r\n您选择的铃音暂时不能试听\r\n请选择其它铃音!");
						} else if (rc.indexOf("999004") > -1) {
							msgbox("系统繁忙，请稍候再试！");
						} else if (rc.indexOf("000000") > -1) { // 成功
							// 试听播放
							pfile = res.getDownUrl();
							Log.d("picurl>>>>>>>", picurl);
							Bitmap bitmap = FImage
									.getLoacalBitmap(picurl, this);
							if (bitmap != null) {
								songpic.setImageBitmap(bitmap);
							}
							songname.setText(m_songname);
							singername.setText(m_singer);
							select_songid(songlist_id);
							mp.reset();
							mp.setDataSource(pfile);
							mp.prepareAsync();
						} else {
							msgbox("\r\n提示" + rc + ":\r\n" + res.toString());
						}
					}
				}
			} catch (Exception ex) {
				msgbox("\r\n提示:\r\n您选择的铃音暂时不能试听\r\n请选择其它铃音!\r\n" + ex.getMessage());
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void showNotification() {

		try {
			SysApplication.getInstance().nm.cancel(0);
		} catch (Exception e) {
		}
		SysApplication.getInstance().nm = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE); // 获取通知管理服务
		Notification notification = new Notification(R.drawable.ic_launcher,
				getString(R.string.app_name), System.currentTimeMillis());

		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.ledARGB = Color.RED;
		// 发光时间
		notification.ledOnMS = 5000;
		CharSequence contentTitle = getString(R.string.app_name);
		// The notification text is the singer label, which stays empty until a song has played
		// through go_play3.
		CharSequence contentText = singername.getText();

		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent contentItent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(this, contentTitle, contentText,
				contentItent);
		SysApplication.getInstance().nm.notify(0, notification);

	}

	@Override
	protected void onResume() {

		try {
			if (SysApplication.getInstance().nm != null)
				SysApplication.getInstance().nm.cancel(0);

			// Any failure here, including a null view, is caught, so super.onResume always runs.
			if (layerPanel.getVisibility() == View.VISIBLE) {
				layerPanel.setVisibility(View.GONE);
				clearVbtnState();
			}
		} catch (Exception ex) {
		}
		super.onResume();
	}

	/**
	 * 两次退出
	 */
	private void pressAgainExit() {
		if (exit.isExit()) {
			SysApplication.getInstance().exit();
		} else {

			Toast.makeText(getApplicationContext(), "再按一次返回键退出程序！", 500)
					.show();
			exit.doExitInOneSecond();
		}

	}

	private void to_help() {
		Intent mainIntent = new Intent(this, HelpActivity.class);
		startActivity(mainIntent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	private void to_member() {
		Intent mainIntent = new Intent(this, VipBuyActivity.class);
		startActivity(mainIntent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	private void to_localring() {
		Intent mainIntent = new Intent(this, LocalActivity.class);
		startActivity(mainIntent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	private void to_about() {
		Intent mainIntent = new Intent(this, AboutActivity.class);
		startActivity(mainIntent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	private void to_myring() {
		Intent mainIntent = new Intent(this, BuyActivity.class);
		startActivity(mainIntent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	private void select_songid(int i) {
		String selstr = "javascript:select_songid(" + i + ");";

		wv.loadUrl(selstr);
	}

	/**
	 * Loads a section page and sets type and the title; a value outside 0 to 4 leaves the URL ""
	 * and the title unchanged.
	 */
	private void load_type2(int i) {
		String durl = "";
		switch (i) {
		case 0:
			durl = Tph0;
			type = 0;
			title_txt.setText(title[type]);
			break;
		case 1:
			durl = Tph1;
			type = 1;
			title_txt.setText(title[type]);
			break;
		case 2:
			durl = Tph2;
			type = 2;
			title_txt.setText(title[type]);
			break;
		case 3:
			durl = Tph3;
			type = 3;
			title_txt.setText(title[type]);
			break;
		case 4:
			durl = Tph4;
			type = 4;
			title_txt.setText(title[type]);
			break;
		}
		dialog.show();
		wv.loadUrl(durl);
	}

	/**
	 * Changes only type, the title and the selection (songlist_id -1) without loading a page;
	 * Execute 10005 calls it for a section the page has already switched to.
	 */
	private void load_type(int i) {
		String durl = "";
		switch (i) {
		case 0:
			durl = Tph0;
			type = 0;
			title_txt.setText(title[type]);
			break;
		case 1:
			durl = Tph1;
			type = 1;
			title_txt.setText(title[type]);
			break;
		case 2:
			durl = Tph2;
			type = 2;
			title_txt.setText(title[type]);
			break;
		case 3:
			durl = Tph3;
			type = 3;
			title_txt.setText(title[type]);
			break;
		case 4:
			durl = Tph4;
			type = 4;
			title_txt.setText(title[type]);
			Log.d("THP4", "QUERY_MOTH");
			break;
		}
		songlist_id = -1;

	}

	/**
	 * Dialog that cannot be dismissed without a button: subscribe calls OPENMONTH, decline closes
	 * it, and the neutral button opens a second dialog with the member rights text.
	 */
	private void showByInfo() {
		Dialog dialog = new AlertDialog.Builder(MainActivity.this)
				.setTitle("会员提示")
				.setMessage("当前用户为非会员，请点击开通会员？")
				.setPositiveButton("开通会员",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								OPENMONTH();
								dialog.dismiss();
							}
						})
				.setNegativeButton("暂不开通",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				// 设置一个NeutralButton
				.setNeutralButton("会员权益",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AlertDialog.Builder dlg = new AlertDialog.Builder(MainActivity.this);
								dlg.setTitle("会员权益:");
								dlg.setMessage(getString(R.string.urights));
								dlg.setPositiveButton("确认",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create();
								dlg.show();
							}
						}).create();
		dialog.setCancelable(false);
		dialog.show();
	}

	// 延时提示当前进入的栏目
	private void showEnteredToast(final int value) {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				switch (value) {
				case 0:
					Toast.makeText(MainActivity.this,
							"\r\n您已进入:\r\n    " + To_Menu[0],
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}, 10);
	}

	/**
	 * Object exposed to the page as DoInterFace_CALL; the page passes an operation code plus song
	 * fields, and unused arguments can be empty.
	 */
	final class InterFace_Run1 {
		@SuppressWarnings("unused")
		public void Execute(final int opType, final String musicId,
				final String songName, final String singerName,
				final String picUrl, int count, final int songId, int typeValue) {
			// WebView bridge calls arrive off the UI thread, so all view and player work is posted
			// to uiHandler; only scount is set directly.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					clm();
				}
			});
			try {
				scount = count;
			} catch (Exception ex) {
				scount = 0;
			}
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						clm();
						Vbtnv_exit();
						switch (opType) {
						case 10050:
							to_member();
							break;
						case 10000: // 彩铃试听
							// Records the song's position and table so the next button can
							// continue from it, then asks for its listen URL.
							songlist_id = songId;
							songlist_type = typeValue;
							if (lpn.getVisibility() != View.VISIBLE) {
								lpn.setVisibility(View.VISIBLE);
								lpn.setAnimation(animation);
							}
							picurl = picUrl;
							musicid = musicId;
							m_songname = songName;
							m_singer = singerName;
							skbProgress.setProgress(0);

							sdk.Get_Vibring_listenurl(musicId);

							break;
						case 10001:
							if (musicId.length() > 1) {
								buy_ring(musicId);
							} else {
								msgbox("\r\n提示:\r\n参数有误 ，请重新选择歌曲！\r\n");
							}
							break;
						case 10002:
							if (musicId.length() > 1) {
								buy_zs(musicId);
							} else {
								msgbox("\r\n提示:\r\n参数有误 ，请重新选择歌曲！\r\n");
							}
							break;
						// Downloads in the member zone need UserStatus 2, otherwise the subscribe
						// prompt appears. Outside it, down_xzzl is used; both get the musicid
						// field and the label text, not the musicId argument.
						case 10003: // 非会员没权限
							if (type == 4 && UserStatus != 2) {
								showByInfo();
							} else {
								if (!sdcard.existSDcard()) {
									msgbox("\r\n提示:\r\n下载振铃需要存储卡，请检查存储卡是否安装好！\r\n");
								} else {
									String tmpsong = songname.getText()
											.toString();
									if (musicId.length() > 1
											&& tmpsong.length() > 1) {
										if (type == 4 && UserStatus == 2) { // 会员专区歌曲下载
											down_byzl(musicid, songname
													.getText().toString());
										} else {
											down_xzzl(musicid, songname
													.getText().toString());
										}
									} else {
										msgbox("\r\n提示:\r\n参数有误 ，请重新选择歌曲！\r\n");
									}
								}
							}
							break;
						case 10004:
							to_myring();
							break;
						// For this code the songId argument carries the section number, not a
						// song.
						case 10005: // type,点击排行
							type = songId;
							load_type(songId);
							break;
						case 10030: // 帮助
							to_help();
							break;
						case 10031: // 本地音乐列表
							to_localring();
							break;
						case 10032:
							to_myring();
							break;
						case 20000:
							msgbox(musicId);
							break;
						case 30000:
							Toast.makeText(MainActivity.this, musicId,
									Toast.LENGTH_LONG).show();
							break;
						case 10009:
							downmigu();
							break;
						case 10010:
							Log.d("YTSONG:", ">>>>>");
							vdata();
							break;
						case 10011:
							Log.d("YTSONG:", ">>by>>>");
							vdata1();
							break;
						case 10012:
							Log.d("YTSONG:", ">>ZL>>>");
							vdata2();
							break;
						case 10014: // 彩铃
							Log.d("YTSONG:", ">>CL>>>");
							vdata3();
							break;
						case 10034: // 会员开通
							OPENMONTH();
							break;
						case 10035: // 退订会员
							sdk.CANCEL_CPMONTH();
							break;
						case 10036:
							Log.d("YTSONG:", ">SO>>>>:" + musicId);
							if (musicId == null || musicId.length() < 1)
								Toast.makeText(MainActivity.this, "请输入搜索关键字!",
										Toast.LENGTH_LONG).show();
							else
								sokey(musicId);
							break;
						}

					} catch (Exception ex) {
						msgbox("\r\n提示:数据加载失败，请稍候重试！\r\n"
								+ ex.getMessage());
					}
				}
			});
		}

		/**
		 * Case 310 of handler10 is the search-result branch, and vdata4 fills the page from it.
		 */
		protected void sokey(String key) {
			sdk.music_search(key, "0", 1, 30, true);
		}

		/**
		 * After 1000 ms fills the four home-page panels from the stored tables and sets type back
		 * to 0.
		 */
		protected void vdata() {
			@SuppressWarnings("deprecation")
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					Log.d("YTSONG",
							"javascript:vdata('#panelSongsList_tj','" + tjjson
									+ "');");
					wv.loadUrl("javascript:vdata('#panelSongsList_tj','"
							+ tjjson + "');");
					wv.loadUrl("javascript:vdata('#panelSongsList_zx','"
							+ zxjson + "');");
					wv.loadUrl("javascript:vdata('#panelSongsList_ph','"
							+ phjson + "');");
					wv.loadUrl("javascript:vdata('#panelSongsList_zl4','"
							+ zl4json + "');");
					type = 0;
				}
			}, 1000);
		}

		/**
		 * Switches to the member zone (type 4) and prompts non-members at once, before the delayed
		 * panel fill runs.
		 */
		protected void vdata1() {
			@SuppressWarnings("deprecation")
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					wv.loadUrl("javascript:vdata('#panelSongsList_by','"
							+ byjson + "');");
					type = 4;
					songlist_id = -1;
					wv.loadUrl("javascript:vmember('" + vip_info.getText()
							+ "');");
					Log.d("YTSONG", type + "");
				}
			}, 1000);
			if (UserStatus != 2)
				showByInfo();
		}

		protected void vdata2() {
			@SuppressWarnings("deprecation")
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					wv.loadUrl("javascript:vdata('#panelSongsList_zl','"
							+ zljson + "');");
					songlist_id = -1;
				}
			}, 1000);
		}

		protected void vdata3() {
			@SuppressWarnings("deprecation")
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					wv.loadUrl("javascript:vdata('#panelSongsList_cl','"
							+ cljson + "');");
					songlist_id = -1;
				}
			}, 1000);
		}

		/**
		 * No exception is caught here; if no app can open the link, the catch in Execute shows the
		 * failure.
		 */
		protected void downmigu() {
			Intent i = new Intent(
					"android.intent.action.VIEW",
					Uri.parse("http://download.example:81/miguMusic-hm.apk"));
			startActivity(i);
		}
	}

	/**
	 * Closes any layer open in the page; Execute calls it before every operation.
	 */
	public void clm() {
		wv.loadUrl("javascript:close_layer();");
	}

	@SuppressWarnings("deprecation")
	protected void UserAgreement() {

		SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
		boolean argee = sp.getBoolean("argee", false);
		if (argee == false) {
			String[] content = getResources().getStringArray(R.array.content);
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			View view = View.inflate(this, R.layout.argdlg, null);
			builder.setView(view);
			builder.setCancelable(false);
			TextView input_edt = (TextView) view.findViewById(R.id.infotext1);
			String tmp = "";
			for (int i = 0; i < content.length; i++) {
				// Markers in the agreement text become HTML, for example "?red fee #red" becomes
				// "<font color='red'> fee </font>", and each entry ends with "<br>".
				tmp += content[i].replace("?red", "<font color='red'>").replace(
						"#red", "</font>")
						+ "<br>";
			}
			input_edt.setText(Html.fromHtml("<html><body>" + tmp
					+ "</body></html>"));
			Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			Button btn_comfirm = (Button) view.findViewById(R.id.btn_comfirm);
			final AlertDialog dialog = builder.create();
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SysApplication.getInstance().exit();
				}
			});
			btn_comfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences userSettings = getSharedPreferences(
							"setting", MODE_PRIVATE);
					SharedPreferences.Editor editor = userSettings.edit();
					// Once this flag is saved, later launches skip the dialog.
					editor.putBoolean("argee", true);
					editor.commit();
					dialog.dismiss();
					sdk.QUERY_CPMONTH(); // 检查会员状态
				}
			});
			dialog.show();
		} else {
			sdk.QUERY_CPMONTH();
		}

	}

	private void clearVbtnState() {
	}

	private void scheduleVbtnExit() {
		try {
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					Vbtnv_exit();
				}
			}, 5000);
		} catch (Exception ex) {
		}
	}

}

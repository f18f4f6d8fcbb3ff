/*
 * Drives the main screen through its page codes, buttons, menu and keys under Robolectric. The
 * checks cover song tables loaded into the WebView, preview playback, next-row wrapping, search,
 * paid ring operations, downloads, membership, navigation, back-to-exit and the notification. Paid
 * outcomes are switched with CMMusicStandIn.setPaid, and private state such as the player is read
 * by reflection. Work that finishes on other threads is awaited with waitFor polls on toasts,
 * labels or player state.
 */
package com.zendarel.cp.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.CMMusicStandIn;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.zendarel.cp.lsring.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import net.syvitro.f.c.YT_songlist;
import net.syvitro.f.c.sdcard;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
	/**
	 * Song ids used as row 0 of the two tables named in the trailing comments; the tests preview,
	 * download, order and give with them.
	 */
	private static final String HAIDI = "b5fd28affea577f39613941fdd6a217c"; // TJLIST4 row 0
	private static final String SHINI = "729612e6777f0bd17c72cfc15c761562"; // ZXLIST0 row 0

	/**
	 * Only fields declared on the object's own class are found, not inherited ones. Any reflection
	 * failure becomes an AssertionError, which fails the test.
	 */
	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static int icon(MainActivity main) {
		return shadowOf(((ImageView) main.findViewById(R.id.bf_play_btn)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * equals is called on the expected text, so a null latest toast just means the wait goes on.
	 */
	private static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Starts past the agreement, then picks a row with code 10000: id, name, singer, cover, row
	 * count 6 and row. It waits until the player reports that it is playing.
	 */
	private MainActivity playing(String musicId, String song, int row) {
		MainActivity main = startMain(true);
		page(main, 10000, musicId, song, "鹿晗", "images/lh5.jpg", 6, row);
		MediaPlayer mp = (MediaPlayer) field(main, "mp");
		waitFor(() -> mp.isPlaying());
		return main;
	}

	@Test
	public void firstStartAgreementAcceptStoresAndQueriesMembership() {
		// startMain(false) starts without a stored acceptance, so the agreement dialog comes up
		// first.
		MainActivity main = startMain(false);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		Spanned text = (Spanned) ((TextView) dlg.findViewById(R.id.infotext1)).getText();
		// The agreement text carries colour spans and no literal "?red" marker, so every marker
		// was turned into a span.
		assertTrue(text.getSpans(0, text.length(), ForegroundColorSpan.class).length > 0);
		assertFalse(text.toString().contains("?red"));
		dlg.findViewById(R.id.btn_comfirm).performClick();
		assertFalse(dlg.isShowing());
		// Accepting stores true under "argee" in the "setting" preferences; the notification test
		// sets this key directly to skip the dialog.
		assertTrue(app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("argee", false));
		// Accepting goes on to query membership. A non-member gets this toast, and the membership
		// button keeps MONTH_INFO_A.
		waitToast("您还不是包月会员");
		assertEquals(main.getString(R.string.MONTH_INFO_A), text(main, R.id.bt19_v));
	}

	@Test
	public void agreementRefusedExitsAndLaterStartsSkipIt() {
		MainActivity main = startMain(false);
		// Refusing finishes the screen and stores no acceptance.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
		assertTrue(main.isFinishing());
		assertFalse(app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("argee", false));

		// reset clears the recorded dialogs, so the null check below only sees dialogs from the
		// second start.
		ShadowAlertDialog.reset();
		startMain(true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		waitToast("您还不是包月会员");
	}

	@Test
	public void pagesGetTheirSongTablesAndMenuAndLinksSwitchPage() throws Exception {
		MainActivity main = startMain(true);
		YT_songlist songs = new YT_songlist(0, 0);
		// After codes 10010, 10014 and 10012 and a second of looper time, the loaded urls hold
		// vdata calls for the tj, zl4, cl and zl panels, each carrying that table's JSON.
		page(main, 10010, "");
		page(main, 10014, "");
		page(main, 10012, "");
		// The table pushes only appear after idle time, so the looper is run for one second before
		// reading the urls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<String> urls = loaded(main);
		assertTrue(urls.contains("javascript:vdata('#panelSongsList_tj','" + songs.getTjSongJson() + "');"));
		assertTrue(urls.contains("javascript:vdata('#panelSongsList_zl4','" + songs.getZl4SongJson() + "');"));
		assertTrue(urls.contains("javascript:vdata('#panelSongsList_cl','" + songs.getClSongJson() + "');"));
		assertTrue(urls.contains("javascript:vdata('#panelSongsList_zl','" + songs.getZlSongJson() + "');"));
		// The tj table has 6 rows, the same row count that playing() passes with code 10000.
		assertEquals(6, new JSONArray(songs.getTjSongJson()).length());

		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.mlist3));
		// Menu item mlist2 loads the cl.dat asset page and retitles the screen.
		shadowOf(main).clickMenuItem(R.id.mlist2);
		assertEquals("file:///android_asset/cl.dat", urls.get(urls.size() - 1));
		assertEquals("彩     铃", text(main, R.id.title_txt));
		// Code 10005 with 3 in the row position switches the title to the chart page's.
		page(main, 10005, "", "", "", "", 0, 3);
		assertEquals("排     行", text(main, R.id.title_txt));

		// Code 10011 opens the member panel. For a non-member, the by table is still pushed, and a
		// dialog offers membership.
		page(main, 10011, "");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(urls.contains("javascript:vdata('#panelSongsList_by','" + songs.getBySongJson() + "');"));
		assertEquals("当前用户为非会员，请点击开通会员？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void previewPlaysTheChosenSongWithItsCover() {
		MainActivity main = playing(HAIDI, "海底", 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lpn).getVisibility());
		assertEquals("海底", text(main, R.id.song_name));
		assertEquals("鹿晗", text(main, R.id.singer_name));
		// The row's cover path ends up as a decoded BitmapDrawable on song_pic.
		assertTrue(((ImageView) main.findViewById(R.id.song_pic)).getDrawable() instanceof BitmapDrawable);

		// An unknown song id makes the lookup fail with a toast that contains 999002.
		page(main, 10000, "nosuchsong", "无", "无", "", 6, 1);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("999002"));

		// A slow stream is prepared off the screen's thread and plays once it is ready.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 2000));
		// The provider gives every source 30000 ms of length and a 2000 ms preparation delay, so
		// the player stays in PREPARING until the looper has run 2 s.
		page(main, 10000, SHINI, "是你", "TFBOYS", "", 6, 0);
		MediaPlayer mp = (MediaPlayer) field(main, "mp");
		waitFor(() -> shadowOf(mp).getState() == ShadowMediaPlayer.State.PREPARING);
		// Two seconds of main-looper time finish the preparation, and playback then starts by
		// itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(mp.isPlaying());
	}

	@Test
	public void playButtonPausesAndResumesThePreview() {
		MainActivity main = playing(HAIDI, "海底", 0);
		MediaPlayer mp = (MediaPlayer) field(main, "mp");
		View play = main.findViewById(R.id.bf_play_btn);
		// Each click toggles the player: pause shows the play icon, and resume shows the pause
		// icon.
		play.performClick();
		assertFalse(mp.isPlaying());
		assertEquals(R.drawable.bf_play, icon(main));
		play.performClick();
		assertTrue(mp.isPlaying());
		assertEquals(R.drawable.bf_pause, icon(main));
		play.performClick();
		assertEquals(R.drawable.bf_play, icon(main));
	}

	@Test
	public void nextPlaysTheNextRowOfTheChosenPanelAndWrapsAtItsEnd() {
		MainActivity main = startMain(true);
		View next = main.findViewById(R.id.bf_next_btn);
		next.performClick();
		// Before any song is chosen, next only shows the buyinfo1 toast.
		assertEquals(main.getString(R.string.buyinfo1), ShadowToast.getTextOfLatestToast());
		// 会员专区's rows come from BYLIST2 (table 2), whatever the page's type.
		page(main, 10000, "600908000004152513", "把殿上(豫剧)", "姚君", "", 83, 0, 2);
		// The last page argument picks the table. Row 0 is followed by row 1, whose name is
		// awaited and whose index reaches the page as select_songid(1).
		next.performClick();
		waitFor(() -> "把你保(豫剧)".equals(text(main, R.id.song_name)));
		assertTrue(((MediaPlayer) field(main, "mp")).isPlaying());
		assertTrue(loaded(main).contains("javascript:select_songid(1);"));
		// The last of 彩铃's 30 rows (CLLIST7) goes back to its first.
		page(main, 10000, "x", "", "", "", 30, 29, 7);
		// Row 29 of 30 wraps to row 0.
		next.performClick();
		waitFor(() -> "阿飞的小蝴蝶(央视中国音乐电视)".equals(text(main, R.id.song_name)));
		// 新歌's 怀旧 panel shows the first 4 rows of ZLLIST3 and wraps there.
		page(main, 10000, "x", "", "", "", 4, 3, 3);
		next.performClick();
		// A row count of 4 makes row 3 wrap to row 0. The name is read from m_songname without
		// waiting, so it is set during the click.
		assertEquals("Secret", field(main, "m_songname"));
		// A search row has no table: the page's type (ZXLIST0), wrapping where that table ends.
		page(main, 10000, "x", "", "", "", 30, 5, -1);
		next.performClick();
		waitFor(() -> "是你(2017湖南卫视跨年演唱会)".equals(text(main, R.id.song_name)));
	}

	@Test
	public void searchFillsTheResultsPanel() {
		MainActivity main = startMain(true);
		// Code 10036 searches the page's keyword; an empty keyword is refused with a toast at
		// once.
		page(main, 10036, "");
		assertEquals("请输入搜索关键字!", ShadowToast.getTextOfLatestToast());
		page(main, 10036, "海底");
		// Matches reach the so panel as one vdata call whose JSON holds the song id and name.
		waitFor(() -> loaded(main).stream().anyMatch(u -> u.startsWith("javascript:vdata('#panelSongsList_so'")
				&& u.contains("\"songid\":\"" + HAIDI + "\"") && u.contains("海底")));
		page(main, 10036, "zzz");
		// A keyword with no matches ends in the no-resource toast.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("没有检索到音乐资源"));
	}

	@Test
	public void orderAndGiveARingbackToneArePaidOnly() {
		MainActivity main = startMain(true);
		// Code 10001 orders and 10002 gives a ring. Unpaid, the order shows a dialog, the gift a
		// dialog with 303001, and an empty id gives a parameter-error toast.
		page(main, 10001, HAIDI);
		assertEquals("未完成支付，订购未成功",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		page(main, 10002, HAIDI);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("303001"));
		page(main, 10001, "");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("参数有误"));

		CMMusicStandIn.setPaid(true);
		// Once paid, the order reports success in a dialog and the gift in a toast.
		page(main, 10001, HAIDI);
		assertEquals("彩铃订购成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		page(main, 10002, HAIDI);
		assertEquals("彩铃赠送成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadSavesTheRingAndRecordsTheFirstOne() throws Exception {
		MainActivity main = playing(HAIDI, "海底", 0);
		// Code 10003 downloads the ring; unpaid, it ends in a toast about the missing payment.
		page(main, 10003, HAIDI);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未完成支付"));

		CMMusicStandIn.setPaid(true);
		page(main, 10003, HAIDI);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("歌曲下载完成"));
		// The success toast names the file's place under the ring folder.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(sdcard.getSDPath() + "ring/"));
		File ring = new File(sdcard.getSDPath() + "ring/海底.mp3");
		assertEquals(SONG.length, ring.length());
		JSONArray saved = new JSONArray(new String(Files.readAllBytes(
				new File(sdcard.getSDPath() + "ring/ocl.dat").toPath()), StandardCharsets.UTF_8));
		// ocl.dat records the first download as a one-entry JSON array holding the song name and
		// the full file path.
		assertEquals(1, saved.length());
		assertEquals("海底", saved.getJSONObject(0).getString("songname"));
		assertEquals(ring.getPath(), saved.getJSONObject(0).getString("filename"));

		// With the storage removed, the download is refused at once with a storage-card toast, so
		// no wait is needed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		page(main, 10003, HAIDI);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("存储卡"));
	}

	@Test
	public void memberZoneDownloadNeedsMembership() {
		MainActivity main = playing(SHINI, "是你", 0);
		// Inside the member panel, a download needs membership, and a non-member gets the offer
		// dialog instead.
		page(main, 10011, "");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		page(main, 10003, SHINI);
		assertEquals("当前用户为非会员，请点击开通会员？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		CMMusicStandIn.setPaid(true);
		// Paid, the membership button opens membership; vip_info is awaited before the download is
		// retried.
		main.findViewById(R.id.bt19_v).performClick();
		waitFor(() -> "会员：已开通会员".equals(text(main, R.id.vip_info)));
		page(main, 10003, SHINI);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("歌曲下载完成"));
		assertEquals(SONG.length, new File(sdcard.getSDPath() + "ring/是你.mp3").length());
		// Waits until the last dialog, the download's progress, has closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The carrier's answer thread ends once it has handed the download to the screen.
		waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).noneMatch(
				f -> f.getClassName().startsWith(MainActivity.class.getName()) && f.getMethodName().equals("operationResult")));
	}

	@Test
	public void membershipOpensQueriesAndCancels() {
		MainActivity main = startMain(true);
		waitToast("您还不是包月会员");
		View vip = main.findViewById(R.id.bt19_v);
		vip.performClick();
		// Unpaid, opening membership fails at once with a toast carrying 303001.
		assertEquals("[303001]未完成支付，包月开通未成功", ShadowToast.getTextOfLatestToast());

		CMMusicStandIn.setPaid(true);
		vip.performClick();
		assertEquals(main.getString(R.string.MONTH_INFO_B), text(main, R.id.bt19_v));
		assertEquals("会员：已开通会员", text(main, R.id.vip_info));
		// After opening membership, the page is told hidevip('2').
		assertTrue(loaded(main).contains("javascript:hidevip('2');"));

		// A new screen queries membership again and shows the member's number. Its button then
		// cancels, which sends hidevip('1') and the non-member text to the page.
		MainActivity again = startMain(true);
		waitFor(() -> "会员:13800000000".equals(text(again, R.id.vip_info)));
		again.findViewById(R.id.bt19_v).performClick();
		waitFor(() -> "会员：非会员".equals(text(again, R.id.vip_info)));
		assertEquals(again.getString(R.string.MONTH_INFO_A), text(again, R.id.bt19_v));
		assertTrue(loaded(again).contains("javascript:hidevip('1');"));
		assertTrue(loaded(again).contains("javascript:vmember('会员：非会员');"));
	}

	@Test
	public void memberQueryCodes() {
		MainActivity main = startMain(true);
		waitToast("您还不是包月会员");
		// handler10 takes message 1400 with a QueryResult. Code 000000 shows the mobile number;
		// any other code shows non-member and toasts resMsg.
		Handler h = (Handler) field(main, "handler10");
		QueryResult r = new QueryResult();
		r.setResCode("000000");
		r.setMobile("13912345678");
		h.obtainMessage(1400, r).sendToTarget();
		idle();
		assertEquals("会员:13912345678", text(main, R.id.vip_info));
		QueryResult closed = new QueryResult();
		closed.setResCode("999001");
		closed.setResMsg("业务已关闭");
		h.obtainMessage(1400, closed).sendToTarget();
		idle();
		assertEquals("会员：非会员", text(main, R.id.vip_info));
		assertEquals("业务已关闭", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void songMenuButtonOpensTheLayerAndMenuKeyClosesIt() {
		MainActivity main = startMain(true);
		// With no song chosen, the song menu button only shows a toast.
		main.findViewById(R.id.bf_menu_btn).performClick();
		assertEquals("请选择一首歌曲之后操作按钮！", ShadowToast.getTextOfLatestToast());
		page(main, 10000, HAIDI, "海底", "鹿晗", "", 6, 0);
		main.findViewById(R.id.bf_menu_btn).performClick();
		List<String> urls = loaded(main);
		assertEquals("javascript:openm('" + HAIDI + "');", urls.get(urls.size() - 1));
		// The MENU key closes the song layer opened by the button.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals("javascript:close_layer();", urls.get(urls.size() - 1));
		// In the member panel, the same button calls openmv with a second argument of 1 instead of
		// openm.
		page(main, 10011, "");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		page(main, 10000, HAIDI, "海底", "鹿晗", "", 6, 0);
		main.findViewById(R.id.bf_menu_btn).performClick();
		assertEquals("javascript:openmv('" + HAIDI + "',1);", urls.get(urls.size() - 1));
	}

	/**
	 * Returns the class name for explicit intents and the data string otherwise, such as the apk
	 * url. Each call takes the next intent from Robolectric's queue.
	 */
	private static String next(MainActivity main) {
		Intent i = shadowOf(main).getNextStartedActivity();
		return i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
	}

	@Test
	public void pagesButtonsAndMenuOpenTheOtherScreens() {
		MainActivity main = startMain(true);
		String buy = BuyActivity.class.getName(), help = HelpActivity.class.getName();
		// Codes 10004 and 10032 open the buy screen, 10030 help, 10031 the local screen, 10050
		// membership purchase and 10009 an .apk url. Codes 20000 and 30000 toast their argument.
		page(main, 10004, "");
		assertEquals(buy, next(main));
		page(main, 10032, "");
		assertEquals(buy, next(main));
		main.findViewById(R.id.myring_btn).performClick();
		assertEquals(buy, next(main));
		main.findViewById(R.id.bf_buy_btn).performClick();
		assertEquals(buy, next(main));
		shadowOf(main).clickMenuItem(R.id.myringlist);
		assertEquals(buy, next(main));
		page(main, 10030, "");
		assertEquals(help, next(main));
		main.findViewById(R.id.vip_info).performClick();
		assertEquals(help, next(main));
		shadowOf(main).clickMenuItem(R.id.menu_help);
		assertEquals(help, next(main));
		page(main, 10031, "");
		assertEquals(LocalActivity.class.getName(), next(main));
		shadowOf(main).clickMenuItem(R.id.menu_chkupdate);
		assertEquals(LocalActivity.class.getName(), next(main));
		shadowOf(main).clickMenuItem(R.id.menu_about);
		assertEquals(AboutActivity.class.getName(), next(main));
		page(main, 10050, "");
		assertEquals(VipBuyActivity.class.getName(), next(main));
		page(main, 10009, "");
		assertTrue(next(main).endsWith(".apk"));
		page(main, 20000, "提示一");
		assertEquals("提示一", ShadowToast.getTextOfLatestToast());
		page(main, 30000, "提示二");
		assertEquals("提示二", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backTwiceWithinASecondClosesEveryScreen() {
		MainActivity main = startMain(true);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back shows a toast. After 1200 ms the one-second window has passed, so the
		// second back only warns again. The third comes at once, finishes main, and also finishes
		// the separately built help screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次返回键退出程序！", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		assertTrue(help.isFinishing());

		MainActivity other = startMain(true);
		// The exit menu item finishes the screen without the double-back step.
		shadowOf(other).clickMenuItem(R.id.menu_exit);
		assertTrue(other.isFinishing());
	}

	@Test
	public void leavingPostsTheNotificationWithTheSinger() {
		// The acceptance is stored by hand because this test builds its own controller instead of
		// using startMain.
		app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("argee", true).commit();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		page(c.get(), 10000, HAIDI, "海底", "鹿晗", "", 6, 0);
		waitFor(() -> "鹿晗".equals(text(c.get(), R.id.singer_name)));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pausing posts an ongoing notification with id 0 whose text is the singer. Resuming
		// cancels it, and stopping and destroying after a pause leave none.
		c.pause();
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("鹿晗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		c.resume();
		assertNull(shadowOf(nm).getNotification(0));
		c.pause();
		c.stop().destroy();
		assertNull(shadowOf(nm).getNotification(0));
	}
}

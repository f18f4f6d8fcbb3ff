/*
 * Tests the helper tasks directly against the local HTTP server and Robolectric shadows. It covers
 * the version check, network state, the url check, resumable downloads, the ring list, the local
 * media query, the song tables and the progress dialog. Tasks report results as Message.what codes
 * to a main-looper handler that appends them to got. next() waits for and pops those codes in
 * arrival order.
 */
package net.syvitro.f.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;
import com.zendarel.cp.ring.AppTestBase;
import com.zendarel.cp.ring.Song;
import com.zendarel.cp.ring.infoList;
import com.zendarel.cp.ring.musicAdapter;
import com.zendarel.cp.ring.songAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

public class CallsTest extends AppTestBase {
	final List<Integer> got = new ArrayList<Integer>();
	/**
	 * Runs on the main looper, so got only grows while waitFor idles that looper.
	 */
	final Handler h = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message m) {
			got.add(m.what);
		}
	};
	Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Waits until a code has arrived and removes the oldest, so codes are checked in the order
	 * they were sent.
	 */
	int next() {
		waitFor(() -> !got.isEmpty());
		return got.remove(0);
	}

	void network(boolean mobile, boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Sets the mobile and wifi entries to connected or disconnected together, so each call
		// fully replaces the previous state.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_MOBILE, 0, true, mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	@Test
	public void versionCheckComparesTheServersVersion() {
		// A reply is a version and an apk url separated by a comma. The test expects 100 for
		// /same, 101 for /other and -2 for a reply without that shape.
		bodies.put("/same", "1.0," + base + "/x.apk");
		bodies.put("/other", "2.0," + base + "/x.apk");
		bodies.put("/bad", "garbage");
		for (String path : new String[] { "/same", "/other", "/bad" })
			new chk_task(activity, app, h).execute(base + path);
		assertEquals(100, next());
		assertEquals(101, next());
		assertEquals(-2, next());
	}

	@Test
	public void networkStateAndUrlCheck() {
		network(true, false);
		// Mobile alone gives 101; with wifi connected as well, the result is 102.
		assertEquals(101, new fnet_st(app).isConnected());
		network(true, true);
		assertEquals(102, new fnet_st(app).isConnected());
		// chk_url reports the HTTP status code itself, 200 or 404.
		new chk_url(app, h).execute(base + "/ring/a.mp3");
		assertEquals(200, next());
		new chk_url(app, h).execute(base + "/none");
		assertEquals(404, next());
		// A device without a mobile radio has no mobile network info.
		shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// A null mobile entry does not stop the check, and connected wifi still gives 102.
		assertEquals(102, new fnet_st(app).isConnected());
		network(false, false);
		// With no network the state is -1, and chk_url reports -1 without sending a request, so
		// only the two earlier requests are recorded.
		assertEquals(-1, new fnet_st(app).isConnected());
		new chk_url(app, h).execute(base + "/ring/a.mp3");
		assertEquals(-1, next());
		assertEquals(2, requests.size());
	}

	@Test
	public void downloadFileResumesAndReports() throws Exception {
		ProgressDialog pd = new ProgressDialog(activity);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.show();
		// Success sends 102. The dialog's max and progress both end at 5000, the body's byte
		// count.
		new download_file(activity, pd, h, base + "/ring/a.mp3", "a.mp3").execute();
		assertEquals(102, next());
		File ring = new File(sdcard.getSDPath() + "ring");
		assertArrayEquals(SONG, Files.readAllBytes(new File(ring, "a.mp3").toPath()));
		assertEquals(5000, pd.getMax());
		assertEquals(5000, pd.getProgress());
		// A .tmp file holding the first 2000 bytes makes the next download resume. Its request
		// carries Range bytes=2000-, and the finished file equals the full body.
		try (FileOutputStream out = new FileOutputStream(new File(ring, "b.mp3.tmp"))) {
			out.write(SONG, 0, 2000);
		}
		new download_file(activity, pd, h, base + "/ring/b.mp3", "b.mp3").execute();
		assertEquals(102, next());
		assertEquals("GET /ring/b.mp3 bytes=2000-", requests.get(1));
		assertArrayEquals(SONG, Files.readAllBytes(new File(ring, "b.mp3").toPath()));
		// A finished download broadcasts a media-scanner intent for the new file.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertTrue(scan.getDataString().endsWith("/ring/b.mp3"));
		// A server that ignores the range sends the whole file, which replaces the part.
		try (FileOutputStream out = new FileOutputStream(new File(ring, "w.mp3.tmp"))) {
			out.write(SONG, 0, 2000);
		}
		bodies.put("/whole", "whole");
		new download_file(activity, pd, h, base + "/whole", "w.mp3").execute();
		assertEquals(102, next());
		assertEquals("whole", new String(Files.readAllBytes(new File(ring, "w.mp3").toPath())));
		bodies.put("/empty", "");
		// An empty body still counts as success (102) and leaves a zero-length file.
		new download_file(activity, pd, h, base + "/empty", "e.mp3").execute();
		assertEquals(102, next());
		assertEquals(0, new File(ring, "e.mp3").length());
		// A malformed url fails with -1.
		new download_file(activity, pd, h, "no url", "c.mp3").execute();
		assertEquals(-1, next());
		// Registering storage with 0 free blocks makes the download fail with -9 before any file
		// is made.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
		new download_file(activity, pd, h, base + "/ring/d.mp3", "d.mp3").execute();
		assertEquals(-9, next());
		assertFalse(new File(ring, "d.mp3").exists());
	}

	@Test
	public void ringListFillsRowsAndRetriesShortReplies() throws Exception {
		List<infoList> rows = new ArrayList<infoList>();
		musicAdapter adapter = new musicAdapter(activity, rows);
		bodies.put("/list", "[{\"m_name\":\"海底\",\"m_len\":\"30\",\"m_url\":\"u\",\"singer\":\"鹿晗\"},"
				+ "{\"m_name\":\"Wild\",\"m_len\":\"20\",\"m_url\":\"v\",\"singer\":\"Troye\"}]");
		// A JSON array of rows returns 100 and fills both the list and the adapter.
		assertEquals(100, (int) new download_ringlist(activity, rows, adapter).execute(base + "/list").get());
		assertEquals("Wild", rows.get(1).getM_name());
		assertEquals(2, adapter.getCount());
		bodies.put("/short", "[]");
		// An empty array counts as a short reply and is fetched twice before -2 is returned.
		assertEquals(-2, (int) new download_ringlist(activity, rows, adapter).execute(base + "/short").get());
		assertEquals(2, requests.stream().filter("GET /short"::equals).count());
		bodies.put("/bad", "not a json array");
		// A body that is not a JSON array also returns -2 and leaves the adapter empty, so the
		// earlier rows are cleared.
		assertEquals(-2, (int) new download_ringlist(activity, rows, adapter).execute(base + "/bad").get());
		assertEquals(0, adapter.getCount());
	}

	/**
	 * Answers every query with two fixed rows. Values are placed by position under the caller's
	 * columns, so the query must ask for exactly five columns.
	 */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(cols);
			c.addRow(new Object[] { "海底", "鹿晗", "/sdcard/a.mp3", 30000, 5000 });
			c.addRow(new Object[] { "Wild", "Troye", "/sdcard/b.mp3", 20000, 4000 });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void localMusicComesFromTheMediaStore() throws Exception {
		// Registering under the MediaStore authority makes the task's media queries reach Media.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
		List<Song> songs = new ArrayList<Song>();
		songAdapter adapter = new songAdapter(activity, songs);
		// get() waits for the background part, and idle runs the main-thread update that fills the
		// adapter.
		new search_localmusic(activity, songs, adapter).execute().get();
		idle();
		assertEquals(2, adapter.getCount());
	}

	@Test
	public void songTablesMatchTheirJsonRowByRow() throws Exception {
		YT_songlist t = new YT_songlist(0, 0);
		// Indexed by list type 0 to 7, the same number YT_songlist takes as its first argument.
		String[] tables = { t.getZxSongJson(), t.getPhSongJson(), t.getBySongJson(), t.getZlSongJson(),
				t.getTjSongJson(), t.getGdSongJson(), t.getRmSongJson(), t.getClSongJson() };
		for (int lx = 0; lx < 8; lx++) {
			JSONArray rows = new JSONArray(tables[lx]);
			int n = rows.length(), type = lx;
			// Row n-1 matches the JSON's last row field by field. Row n throws
			// ArrayIndexOutOfBoundsException, so n is exactly the table's size.
			JSONObject last = rows.getJSONObject(n - 1);
			YT_songlist pick = new YT_songlist(lx, n - 1);
			assertEquals(last.getString("songid"), pick.getMusic());
			assertEquals(last.getString("songname"), pick.getSongname());
			assertEquals(last.getString("singer"), pick.getSinger());
			assertEquals(last.getString("img"), pick.getPic());
			assertThrows(ArrayIndexOutOfBoundsException.class, () -> new YT_songlist(type, n));
		}
		// zl4 is the zl table cut to its first four rows, and its row 3 equals the zl table's row
		// 3.
		JSONArray zl4 = new JSONArray(t.getZl4SongJson());
		assertEquals(4, zl4.length());
		assertEquals(new JSONArray(tables[3]).getJSONObject(3).toString(), zl4.getJSONObject(3).toString());
	}

	@Test
	public void progressDialogShowsItsMessage() {
		Cdialog d = Cdialog.createDialog(activity);
		// A second createDialog on the same activity must not disturb the first dialog, which is
		// still shown below.
		Cdialog.createDialog(activity);
		// setMessage returns the dialog itself, so calls can be chained.
		assertSame(d, d.setMessage("请稍候"));
		d.show();
		assertTrue(d.isShowing());
		assertEquals("请稍候", ((TextView) d.findViewById(R.id.msgstr)).getText().toString());
	}
}

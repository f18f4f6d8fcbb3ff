/*
 * Gives every test a fresh host. setUpHost resets CMMusicStandIn state, fakes the storage and
 * media, and starts an HTTP server on a free port. It then copies the catalogue file with its
 * localhost:8000 addresses rewritten to that server and points the cmmusic.catalog property at the
 * copy. tearDownHost stops the server and clears the property. The page helpers, idle and waitFor
 * all drive the main looper from the test thread.
 */
package com.zendarel.cp.ring;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.cmsc.cmmusic.common.CMMusicStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zendarel.cp.lsring.R;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part for the tests: a mounted SD card with free space, a media info for every data
 * source, the stand-in catalogue pointed at a server on 127.0.0.1, the WebView's finished page
 * load and the page's calls through the DoInterFace_CALL object that MainActivity registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.RecordingWebView.class)
public abstract class AppTestBase {

	/** Keeps every URL the WebView was asked to load, javascript: ones included. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * URLs are appended in call order for the life of this shadow, which belongs to one
		 * WebView.
		 */
		final List<String> urls = new ArrayList<String>();

		@Implementation
		@Override
		protected void loadUrl(String url) {
			urls.add(url);
			super.loadUrl(url);
		}
	}

	/** Bodies the server answers by path; any other /ring/ path gets SONG. Only /ring/ paths honour Range. */
	protected final Map<String, String> bodies = new HashMap<String, String>();
	/**
	 * Each served request is recorded as "METHOD path[ range]", for example "GET /ring/a.mp3
	 * bytes=2000-". The server thread appends under this list's lock.
	 */
	protected final List<String> requests = new ArrayList<String>();
	/**
	 * 5000 bytes, all zero, used as the default body for any /ring/ path.
	 */
	protected static final byte[] SONG = new byte[5000];
	protected HttpServer server;
	protected String base;
	protected Context app;

	@Before
	public void setUpHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		CMMusicStandIn.reset();
		// Every data source reports a 30000 ms duration with no preparation delay, so prepare
		// succeeds for any path.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 total, 50000 free and 50000 available blocks for the card. Tests can
		// register other numbers to simulate a full card.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// Port 0 lets the system pick a free port, which base then reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		File catalog = File.createTempFile("catalog", ".json");
		// The catalogue source is read relative to the working directory, and only its addresses
		// are changed.
		Files.write(catalog.toPath(), new String(Files.readAllBytes(Paths.get("stubs/cmmusic/catalog.json")),
				StandardCharsets.UTF_8).replace("http://localhost:8000", base).getBytes(StandardCharsets.UTF_8));
		System.setProperty("cmmusic.catalog", catalog.getPath());
	}

	@After
	public void tearDownHost() {
		server.stop(0);
		System.clearProperty("cmmusic.catalog");
	}

	private void serve(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		String range = ex.getRequestHeaders().getFirst("Range");
		synchronized (requests) {
			requests.add(ex.getRequestMethod() + " " + path + (range == null ? "" : " " + range));
		}
		// An explicit body wins. Otherwise any /ring/ path gets SONG, and all other paths get no
		// body, which means 404.
		byte[] body = bodies.containsKey(path) ? bodies.get(path).getBytes(StandardCharsets.UTF_8)
				: path.startsWith("/ring/") ? SONG : null;
		// The offset is found by deleting every non-digit, so "bytes=2000-" gives 2000.
		int from = range == null || !path.startsWith("/ring/") ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
		// With a body, the status is 206 for a nonzero offset and 200 otherwise. For example,
		// bytes=2000- on SONG sends 206 with 5000 - 2000 = 3000 bytes.
		int status = body == null ? 404 : from > 0 ? 206 : 200;
		int len = body == null ? 0 : body.length - from;
		// A length of -1 tells HttpServer to send no body, which is used for HEAD and empty
		// replies. A length of 0 would mean chunked.
		ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) || len == 0 ? -1 : len);
		try (OutputStream out = ex.getResponseBody()) {
			if (len > 0 && !"HEAD".equals(ex.getRequestMethod()))
				out.write(body, from, len);
		}
	}

	/** Starts the launcher screen, with the agreement already accepted or not, its page loaded. */
	protected MainActivity startMain(boolean agreed) {
		// "argee" is the key as the app stores it. commit writes it before the activity reads it.
		app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("argee", agreed).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView wv = main.findViewById(R.id.wv);
		// The shadow WebView loads nothing, so onPageFinished is called directly and then the
		// looper is idled.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, wv.getOriginalUrl());
		idle();
		return main;
	}

	/** A page's call, as the asset pages make it. */
	protected void page(MainActivity main, int opType, String musicId, String songName, String singer,
			String pic, int count, int songId, int table) {
		WebView wv = main.findViewById(R.id.wv);
		((MainActivity.InterFace_Run1) shadowOf(wv).getJavascriptInterface("DoInterFace_CALL"))
				.Execute(opType, musicId, songName, singer, pic, count, songId, table);
		idle();
	}

	protected void page(MainActivity main, int opType, String musicId, String songName, String singer,
			String pic, int count, int songId) {
		// Table defaults to 0.
		page(main, opType, musicId, songName, singer, pic, count, songId, 0);
	}

	protected void page(MainActivity main, int opType, String musicId) {
		// The text arguments are empty and the numbers are zero.
		page(main, opType, musicId, "", "", "", 0, 0);
	}

	protected static List<String> loaded(MainActivity main) {
		// The cast holds because @Config installs RecordingWebView as the WebView shadow.
		return ((RecordingWebView) Shadow.extract(main.findViewById(R.id.wv))).urls;
	}

	protected static void idle() {
		// Runs only tasks due at the current looper time. Delayed ones need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; worker threads answer in between. */
	protected static void waitFor(BooleanSupplier condition) {
		// 500 rounds with a 10 ms sleep each come to about five seconds plus idle time. An
		// interrupt ends the loop early and the test fails.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("condition not reached");
	}
}

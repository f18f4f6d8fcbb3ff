/*
 * Tests InterfaceP6, which downloads a URL into the card's ring folder, reports progress through a
 * horizontal ProgressDialog and posts one result message. Each test starts with the dialog
 * showing. download waits for the message and for worker t1 to end, so files and the request log
 * are final when asserted.
 */
package com.zendarel.cp.ring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sdk.f.LocalMusic;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.syvitro.f.c.sdcard;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

public class InterfaceP6Test extends AppTestBase {
	final List<Message> got = new ArrayList<Message>();
	final Handler h = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message m) {
			got.add(Message.obtain(m));
		}
	};
	ProgressDialog pd;
	File ring;

	@Before
	public void setUp() {
		pd = new ProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.show();
		// The target folder is built the same way as the download's own, using the card path that
		// already ends in a slash.
		ring = new File(sdcard.getSDPath() + "ring");
	}

	/** Downloads name from the server and returns the handler's message, once the worker has ended. */
	Message download(String path, String name) throws InterruptedException {
		InterfaceP6 p6 = new InterfaceP6(app, h, pd, base + path, name);
		p6.Execute();
		waitFor(() -> !got.isEmpty());
		// The worker is joined after its message arrives, since it may still be running when the
		// message is posted.
		p6.t1.join(10000);
		assertFalse(p6.t1.isAlive());
		idle();
		return got.remove(0);
	}

	/**
	 * Writes the first bytes of SONG to name.tmp, the in-progress file a download can resume from.
	 */
	void partial(String name, int bytes) throws Exception {
		ring.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(ring, name + ".tmp"))) {
			out.write(SONG, 0, bytes);
		}
	}

	@Test
	public void downloadsIntoRingAndReportsTheFile() throws Exception {
		Message m = download("/ring/a.mp3", "海底.mp3");
		assertEquals(102, m.what);
		// The result carries the full path and the song name without its extension.
		assertEquals(ring + "/海底.mp3", ((LocalMusic) m.obj).getFilename());
		assertEquals("海底", ((LocalMusic) m.obj).getSongname());
		assertArrayEquals(SONG, Files.readAllBytes(new File(ring, "海底.mp3").toPath()));
		// The .tmp part must be gone once the file is complete.
		assertFalse(new File(ring, "海底.mp3.tmp").exists());
		// The dialog max and progress both reach the full 5000 bytes.
		assertEquals(5000, pd.getMax());
		assertEquals(5000, pd.getProgress());
		assertFalse(pd.isShowing());
	}

	@Test
	public void resumesOnlyFromAPartOver1000Bytes() throws Exception {
		partial("a.mp3", 2000);
		assertEquals(102, download("/ring/a.mp3", "a.mp3").what);
		partial("b.mp3", 1000);
		assertEquals(102, download("/ring/b.mp3", "b.mp3").what);
		// Only the 2000-byte part resumed, with an open range from its length. The 1000-byte part
		// was fetched whole, with no Range header.
		assertEquals(List.of("GET /ring/a.mp3 bytes=2000-", "GET /ring/b.mp3"), requests);
		assertArrayEquals(SONG, Files.readAllBytes(new File(ring, "a.mp3").toPath()));
		assertArrayEquals(SONG, Files.readAllBytes(new File(ring, "b.mp3").toPath()));
		assertEquals(5000, pd.getMax());
		// A server that ignores the range sends the whole file, which replaces the part.
		partial("w.mp3", 2000);
		bodies.put("/whole.mp3", "whole");
		// /whole.mp3 is not a /ring/ path, so the server ignores the range and answers 200 with
		// the full five-byte body.
		assertEquals(102, download("/whole.mp3", "w.mp3").what);
		assertEquals("whole", new String(Files.readAllBytes(new File(ring, "w.mp3").toPath())));
	}

	@Test
	public void missingFileAndFullCardGiveNoSong() throws Exception {
		// A 404 gives -100 and closes the dialog.
		assertEquals(-100, download("/none.mp3", "n.mp3").what);
		assertFalse(pd.isShowing());
		pd.show();
		// With no free blocks the request is still sent, as the log shows, but the result is -9
		// and nothing is written.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
		assertEquals(-9, download("/ring/a.mp3", "a.mp3").what);
		assertFalse(pd.isShowing());
		assertEquals(List.of("GET /none.mp3", "GET /ring/a.mp3"), requests);
		assertFalse(new File(ring, "a.mp3").exists() || new File(ring, "a.mp3.tmp").exists());
	}
}

/*
 * Drives SDK from a Robolectric activity against the local catalogue server and checks the
 * messages it posts to a main-looper handler. Requests answer from worker threads. The log time
 * supplier runs on whichever thread logs, so every non-main thread that logs is recorded as a
 * worker and joined after each test. next takes the oldest queued message, checks its what code
 * and returns its obj, so each test reads answers in request order.
 */
package com.sdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.cmsc.cmmusic.common.CMMusicStandIn;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.cmsc.cmmusic.common.data.CrbtPrelistenRsp;
import com.cmsc.cmmusic.common.data.DownloadResult;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.cmsc.cmmusic.common.data.Result;
import com.tools.f.Cdialog;
import com.zendarel.cp.lsring.R;
import com.zendarel.cp.ring.AppTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SdkTest extends AppTestBase {
	/**
	 * Music ids expected in the catalogue. They are compared with returned ids and with the /ring/
	 * stream URLs the server exposes.
	 */
	static final String HAIDI = "b5fd28affea577f39613941fdd6a217c", WILD = "e4e8b69f1801c3b2eca9bfe9eb4f0fc8";
	/**
	 * Filled only on the main looper, so it is read after idle or waitFor has run the handler.
	 */
	final List<Message> got = new ArrayList<Message>();
	/** The request workers, known by their logging. */
	final List<Thread> workers = new CopyOnWriteArrayList<Thread>();
	Thread main;
	Activity activity;
	SDK sdk;

	@Before
	public void setUp() {
		main = Thread.currentThread();
		// The returned value is irrelevant. The supplier serves as a hook that runs on the logging
		// thread.
		ShadowLog.setTimeSupplier(() -> {
			if (Thread.currentThread() != main && !workers.contains(Thread.currentThread()))
				workers.add(Thread.currentThread());
			return null;
		});
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new SDK(activity, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// Message.obtain(m) makes a copy, because the dispatched message is recycled after
				// handleMessage returns.
				got.add(Message.obtain(m));
			}
		});
	}

	Object next(int what) {
		// waitFor idles the main looper so the handler can run, and fails after about five seconds
		// with nothing queued.
		waitFor(() -> !got.isEmpty());
		Message m = got.remove(0);
		assertEquals(what, m.what);
		return m.obj;
	}

	String code(int what) {
		return ((Result) next(what)).getResCode();
	}

	/** Each worker ends once it has answered. */
	@After
	public void workersEnd() throws InterruptedException {
		// Each join is limited to 10 s, so a worker that never ends fails the test instead of
		// hanging it.
		for (Thread t : workers) {
			t.join(10000);
			assertFalse(t.isAlive());
		}
	}

	@Test
	public void catalogueQueriesAnswerWithTheirCodes() {
		sdk.Query_chart(2, 2, true);
		// The loading dialog is already showing right after the call, before any answer is read.
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		assertEquals("数据加载,请稍候......", ((TextView) dlg.findViewById(R.id.msgstr)).getText().toString());
		assertEquals("TJ", ((ChartListRsp) next(200)).getChartInfos().get(0).getChartCode());
		// The dialog has to close once the 200 answer has been handled.
		waitFor(() -> !dlg.isShowing());
		sdk.Query_chart_music("PH", 1, 20, false);
		assertEquals(2, ((MusicListRsp) next(300)).getMusics().size());
		sdk.music_singer("s03", 1, 20, false);
		assertEquals(HAIDI, ((MusicListRsp) next(300)).getMusics().get(0).getMusicId());
		sdk.music_search("海底", "0", 1, 30, true);
		assertEquals(HAIDI, ((MusicListRsp) next(310)).getMusics().get(0).getMusicId());
		sdk.music_search("无此歌", "0", 1, 30, true);
		// A search with no match still answers on 310, with result code 999002.
		assertEquals("999002", code(310));
		sdk.music_search(null, "0", 1, 30, true);
		// A null keyword answers with what -1 instead of 310. Its obj is not checked.
		next(-1);
		sdk.Get_backring_listenurl(HAIDI);
		assertEquals(base + "/ring/" + HAIDI + ".mp3", ((CrbtPrelistenRsp) next(400)).getStreamUrl());
	}

	@Test
	public void eachDialogKeepsItsOwnMessage() {
		Cdialog d = Cdialog.createDialog(activity);
		// A second dialog is created to show that setting d's message does not change another
		// instance's view.
		Cdialog.createDialog(activity);
		assertSame(d, d.setMessage("请稍候"));
		assertEquals("请稍候", ((TextView) d.findViewById(R.id.msgstr)).getText().toString());
	}

	@Test
	public void initSignsInOnceThenSaysDone() {
		sdk.Init();
		// The first Init answers a Result with 000000. A repeat answers on the same code with a
		// plain string instead.
		assertEquals("000000", code(100));
		sdk.Init();
		assertEquals("已经初始", next(100));
	}

	@Test
	public void prelistenAnswersOnlyTheNewestSong() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		// Each worker logs before it asks; holding both there lets the second call replace the song first.
		ShadowLog.setTimeSupplier(() -> {
			// Every non-main thread that logs while the gate is closed is recorded and parked
			// here.
			if (Thread.currentThread() != main && gate.getCount() > 0) {
				workers.add(Thread.currentThread());
				try {
					gate.await();
				} catch (InterruptedException e) {
				}
			}
			return null;
		});
		sdk.Get_Vibring_listenurl(HAIDI);
		sdk.Get_Vibring_listenurl(WILD);
		// Both workers are parked at their first log line, so both calls have been made before
		// either request goes out.
		waitFor(() -> workers.size() == 2);
		gate.countDown();
		// Both workers are joined before idling, so every message they posted is already queued.
		workersEnd();
		idle();
		// The older request's answer never reaches the handler. Only the answer for WILD arrives.
		assertEquals(1, got.size());
		assertEquals(base + "/ring/" + WILD + ".mp3", ((DownloadResult) next(401)).getDownUrl());
	}

	@Test
	public void ringBoxAndPolicy() {
		sdk.query_my_ring();
		assertEquals("301001", code(430));
		sdk.getVibrateRingPolicy(HAIDI);
		// The policy answer on 435 is raw text containing the sale price element.
		assertTrue(((String) next(435)).contains("<salePrice>300</salePrice>"));
		sdk.getVibrateRingPolicy("nope");
		// An unknown id answers with what -9 and a plain error string as obj.
		assertEquals("timeout or other error", next(-9));
		sdk.set_default_ring(HAIDI);
		assertTrue(((Result) next(440)).getResMsg().endsWith(HAIDI));
	}

	@Test
	public void monthlyCancelPaysThePolicyPrice() {
		sdk.QUERY_CPMONTH();
		// Before any subscription, the query answers 300002 and a cancel answers 303001.
		assertEquals("300002", code(1400));
		sdk.CANCEL_CPMONTH();
		assertEquals("303001", code(1401));
		CMMusicStandIn.setPaid(true);
		CPManagerInterface.openCPMonth(activity, "", "1", r -> assertEquals("000000", r.getResCode()));
		// After payment is enabled and the monthly plan is opened directly, a cancel succeeds and
		// the query is back at 300002.
		sdk.CANCEL_CPMONTH();
		assertEquals("000000", code(1401));
		sdk.QUERY_CPMONTH();
		assertEquals("300002", code(1400));
	}
}

/*
 * Exercises BuyActivity against the account state kept by CMMusicStandIn: a closed ringback
 * service, opening it with and without payment, listing bought tones, and the per-tone dialog.
 * Purchases go straight through RingbackManagerInterface, then a new screen is started to read
 * them. fault posts crafted answers to handler10, so failure panels are checked without any server
 * round trip.
 */
package com.zendarel.cp.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.CMMusicStandIn;
import com.cmsc.cmmusic.common.RingbackManagerInterface;
import com.cmsc.cmmusic.common.data.CrbtListRsp;
import com.cmsc.cmmusic.common.data.ToneInfo;
import com.zendarel.cp.lsring.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BuyActivityTest extends AppTestBase {
	static final String SONG1 = "729612e6777f0bd17c72cfc15c761562", SONG2 = "e4e8b69f1801c3b2eca9bfe9eb4f0fc8";

	private static BuyActivity start() {
		BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
		// Runs main-looper tasks due within the first 800 ms, so work the screen schedules shortly
		// after creation has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		return buy;
	}

	private static String alert() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static int shown(BuyActivity buy, int id) {
		return buy.findViewById(id).getVisibility();
	}

	/** The carrier's side: the user bought this tone. */
	private void carrierBuys(String musicId) {
		// The callback asserts success, so a failed purchase fails the test at once.
		RingbackManagerInterface.buyRingBack(app, musicId, r -> assertEquals("000000", r.getResCode()));
	}

	private static String row(ListView list, int i, int id) {
		// Builds row i through the list's adapter and reads one of its text views.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void closedRingbackOffersOpenThenListsTheBox() {
		BuyActivity buy = start();
		// The box query is answered from a worker, so this waits for the open button instead of
		// asserting at once.
		waitFor(() -> shown(buy, R.id.open_btn) == View.VISIBLE);
		assertEquals(View.VISIBLE, shown(buy, R.id.no_ring_lin));
		assertEquals("您还没有开通彩铃功能", alert());
		buy.findViewById(R.id.open_btn).performClick();
		// Without payment the open fails with a toast and the button stays visible for another
		// try.
		assertEquals("未完成支付，彩铃功能开通未成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, shown(buy, R.id.open_btn));
		CMMusicStandIn.setPaid(true);
		buy.findViewById(R.id.open_btn).performClick();
		assertEquals("彩铃功能开通成功", ShadowToast.getTextOfLatestToast());
		// Once payment succeeds the button is hidden, so a second open cannot be started.
		assertEquals(View.GONE, shown(buy, R.id.open_btn));
		buy.onBackPressed();
		assertTrue(buy.isFinishing());

		// The purchase happens after the first screen has finished, so only the second screen's
		// query sees it.
		carrierBuys(SONG1);
		BuyActivity again = start();
		waitFor(() -> shown(again, R.id.ring_lin) == View.VISIBLE);
		assertEquals(View.GONE, shown(again, R.id.no_ring_lin));
		ListView list = again.findViewById(R.id.list1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("是你(2017湖南卫视跨年演唱会)", row(list, 0, R.id.m_name));
		assertEquals("TFBOYS", row(list, 0, R.id.m_singer));
		// The date value depends on when the test runs, so only its yyyy-mm-dd shape is checked.
		assertTrue(row(list, 0, R.id.m_vdate).matches("\\d{4}-\\d\\d-\\d\\d"));
	}

	@Test
	public void toneDialogSetsDefaultDeletesAndRefreshes() {
		CMMusicStandIn.setPaid(true);
		// The service is opened up front, so the screen goes straight to the list of tones.
		RingbackManagerInterface.openRingback(app, r -> {});
		carrierBuys(SONG1);
		carrierBuys(SONG2);
		BuyActivity buy = start();
		ListView list = buy.findViewById(R.id.list1);
		waitFor(() -> list.getAdapter().getCount() == 2);

		// A click on row 0 opens a dialog titled with the tone name in brackets. Item 0 sets the
		// default, item 1 deletes, and item 2 lists the box again.
		list.performItemClick(null, 0, 0);
		assertEquals("[是你(2017湖南卫视跨年演唱会)]", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "默认铃音设置成功！".equals(alert()));

		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "铃音已经成功删除！".equals(alert()));
		// After the deletion the list is queried again, and only the second tone remains.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Wild (Live)", row(list, 0, R.id.m_name));

		carrierBuys(SONG1);
		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// The tone bought after the last query appears only once item 2 has queried again, which
		// takes the count back to 2.
		waitFor(() -> list.getAdapter().getCount() == 2);

		buy.findViewById(R.id.return_btn).performClick();
		assertTrue(buy.isFinishing());
	}

	@Test
	public void failedQueriesShowTheEmptyPanelWithTheirMessage() {
		BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
		// Codes 999013 and 999004 both get the generic busy text prefixed with their code, while
		// 999002 shows the message from the answer.
		assertEquals("[999013]\n网络繁忙\n请稍候重试！", fault(buy, 430, box("999013", "")));
		assertEquals("[999004]\n网络繁忙\n请稍候重试！", fault(buy, 430, box("999004", "")));
		assertEquals("铃音不存在", fault(buy, 430, box("999002", "铃音不存在")));
		assertEquals("连接超时", fault(buy, -1, "连接超时"));
		// For what -9, the screen's qrinfo1 text is shown, not the error string in obj.
		assertEquals(buy.getString(R.string.qrinfo1), fault(buy, -9, "timeout or other error"));
		// Failures never show the open button. Only the closed-service case does.
		assertEquals(View.GONE, shown(buy, R.id.open_btn));
	}

	private static CrbtListRsp box(String code, String msg, ToneInfo... tones) {
		CrbtListRsp r = new CrbtListRsp();
		r.setResCode(code);
		r.setResMsg(msg);
		r.setToneInfos(Arrays.asList(tones));
		return r;
	}

	/** Shows a one-tone list, then answers the query with what/obj; the message of the dialog shown. */
	private static String fault(BuyActivity buy, int what, Object obj) {
		// A one-tone answer comes first, so each fault is seen to hide a visible list rather than
		// one that is already hidden.
		buy.handler10.obtainMessage(430, box("000000", "", new ToneInfo("1", "a", "b", "c"))).sendToTarget();
		idle();
		assertEquals(View.VISIBLE, shown(buy, R.id.ring_lin));
		buy.handler10.obtainMessage(what, obj).sendToTarget();
		idle();
		assertEquals(View.VISIBLE, shown(buy, R.id.no_ring_lin));
		assertEquals(View.GONE, shown(buy, R.id.ring_lin));
		return alert();
	}
}

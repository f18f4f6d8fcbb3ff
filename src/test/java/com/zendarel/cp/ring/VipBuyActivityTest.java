/*
 * Covers the membership purchase screen. The order button first needs the agreement box and a
 * valid phone number, then reports unpaid or paid results. A paid order sends a notification
 * request through the test server acting as HTTP proxy. A cancel made on a second screen is seen
 * there and by the first screen after it resumes. The phone-number rule and the link targets are
 * checked separately.
 */
package com.zendarel.cp.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cmsc.cmmusic.common.CMMusicStandIn;
import com.zendarel.cp.lsring.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VipBuyActivityTest extends AppTestBase {

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static boolean shows(VipBuyActivity vip, boolean member) {
		// True only when the two buttons match the state: a member has unorder VISIBLE and order
		// GONE, a non-member the reverse.
		return vip.findViewById(R.id.btn_unorder).getVisibility() == (member ? View.VISIBLE : View.GONE)
				&& vip.findViewById(R.id.btn_order).getVisibility() == (member ? View.GONE : View.VISIBLE);
	}

	private static void toast(String text) {
		// showedToast searches every toast shown so far, not just the latest, because several
		// toasts arrive close together.
		waitFor(() -> ShadowToast.showedToast(text));
	}

	@Test
	public void orderNeedsAgreementAndPhoneThenPaidOrderMakesMemberAndUnorderCancels() {
		// The host's network: the page the order notifies goes through a proxy, the server here.
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The proxy port is the test server's, so the notified page's request lands there whatever
		// host it names.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// The server answers "ok", which comes back in the rights-result toast below.
		bodies.put("/index.php", "ok");
		ActivityController<VipBuyActivity> first = Robolectric.buildActivity(VipBuyActivity.class).setup();
		VipBuyActivity vip = first.get();
		View order = vip.findViewById(R.id.btn_order);
		order.performClick();
		assertEquals("请您认真阅读并勾选用户协议再订购。", ShadowToast.getTextOfLatestToast());
		((CheckBox) vip.findViewById(R.id.checkbox)).setChecked(true);
		((EditText) vip.findViewById(R.id.edit_phone)).setText("1380000000");
		order.performClick();
		// Ten digits are rejected even with the agreement ticked.
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		((EditText) vip.findViewById(R.id.edit_phone)).setText("13800000000");
		order.performClick();
		// Unpaid, the order fails with 303001, and the buttons stay in the non-member state.
		toast("303001未完成支付，会员开通未成功");
		assertTrue(shows(vip, false));

		CMMusicStandIn.setPaid(true);
		order.performClick();
		// Paid, the order brings up BuySuccessDialog, shows the member toast and swaps the
		// buttons.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuySuccessDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.showedToast("金山咪咕乐享会员000000:已开通会员"));
		assertTrue(shows(vip, true));
		toast("金山咪咕乐享会员权益下发结果：ok");
		// In this flow the server receives GET /index.php three times, and the test waits for all
		// three.
		waitFor(() -> Collections.frequency(requests, "GET /index.php") == 3);

		// A fresh screen finds the membership through its own query and shows the member buttons.
		VipBuyActivity again = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
		waitFor(() -> shows(again, true));
		again.findViewById(R.id.btn_unorder).performClick();
		waitFor(() -> shows(again, false));
		assertEquals("退订结果：会员退订成功", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming makes the first screen check again and show the cancelled state.
		first.pause().resume();
		waitFor(() -> shows(vip, false));
		vip.findViewById(R.id.btn_exit).performClick();
		assertTrue(vip.isFinishing());
	}

	@Test
	public void isMobileNOWantsElevenDigitsAndAKnownPrefix() {
		// Eleven digits with prefixes 13, 15, 17, 18 and 19 pass. Prefixes 12 and 10, a leading 2,
		// ten or twelve digits, a letter, empty and null all return false without throwing.
		for (String ok : new String[] { "13800000000", "15912345678", "17012345678", "18812345678", "19912345678" })
			assertTrue(ok, VipBuyActivity.isMobileNO(ok));
		for (String bad : new String[] { "12012345678", "10012345678", "23800000000", "1380000000", "138000000000",
				"1380000000a", "", null })
			assertFalse(bad, VipBuyActivity.isMobileNO(bad));
	}

	@Test
	public void linksOpenTheirPagesOrTheInstalledApp() {
		VipBuyActivity vip = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
		assertEquals("http://203.0.113.10:8001/music/jsp/musicapp_protocol.jsp?appid=000000000000", page(vip, R.id.text_protocal));
		assertEquals("http://sj.qq.com/myapp/detail.htm?apkName=com.kingsoft", page(vip, R.id.btn_qy));
		assertEquals("http://203.0.113.20/migumusic.html", page(vip, R.id.btn_mgyy));
		// Once a launchable activity for that package exists, btn_qy starts it with ACTION_MAIN
		// instead of opening its page.
		ComponentName kingsoft = new ComponentName("com.kingsoft", "com.kingsoft.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(kingsoft);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(kingsoft, new IntentFilter(Intent.ACTION_MAIN));
		Intent launch = opens(vip, R.id.btn_qy);
		assertEquals(Intent.ACTION_MAIN, launch.getAction());
		assertEquals(kingsoft, launch.getComponent());
	}

	private static Intent opens(VipBuyActivity vip, int id) {
		// Clicks the view and takes the next intent the screen started, or null if there is none.
		vip.findViewById(id).performClick();
		return shadowOf(vip).getNextStartedActivity();
	}

	private static String page(VipBuyActivity vip, int id) {
		Intent intent = opens(vip, id);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}

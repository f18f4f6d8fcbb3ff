package com.zendarel.cp.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	@Test
	public void firstStartAgreementAcceptStoresAndQueriesMembership() {
		MainActivity main = startMain(false);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		Spanned text = (Spanned) ((TextView) dlg.findViewById(R.id.infotext1)).getText();
		assertTrue(text.getSpans(0, text.length(), ForegroundColorSpan.class).length > 0);
		dlg.findViewById(R.id.btn_comfirm).performClick();
		assertFalse(dlg.isShowing());
		assertTrue(app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("argee", false));
		waitFor(() -> "您还不是包月会员".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(main.getString(R.string.MONTH_INFO_A), ((TextView) main.findViewById(R.id.bt19_v)).getText());
	}
}

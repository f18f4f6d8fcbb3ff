/*
 * Shows the purchase-success layout in a dialog styled CustomDialog, whose exit button only
 * dismisses it. The content view is set before the button lookup, which needs it.
 */
package com.zendarel.cp.ring;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zendarel.cp.lsring.R;

/**
 * 订购成功提示
 */
public class BuySuccessDialog extends Dialog {

	public BuySuccessDialog(Context context) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.music_buy_success);
		findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}

/*
 * Builds a centered progress-style dialog from a fixed theme and layout, and lets callers change
 * its message text. createDialog applies the style, inflates the layout and centers the window,
 * which setMessage relies on to find the message view.
 */
package com.tools.f;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;

public class Cdialog extends Dialog {
	private static  Cdialog cdialog=null;
	private Context context = null;
	public Cdialog(Context context){
		super(context);
		this.context = context;
	}
	public Cdialog(Context context,int theme){
		super(context,theme);
	}
	
	public static Cdialog createDialog(Context context){
		
		Cdialog cdialog = new Cdialog(context,R.style.CustomDialog);
		cdialog.setContentView(R.layout.custom_progress);
		cdialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		return cdialog;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		if(cdialog == null){
			return;
		}
	}
	
	public Cdialog setTitile(String strTitle){
		return this;
	}
	public Cdialog setMessage(String strMessage){
		TextView tvMsg = (TextView)findViewById(R.id.msgstr);
		
		// Without that layout the view lookup returns null and the text is skipped, but the same
		// dialog is still returned so calls can be chained.
		if(tvMsg !=null){
			tvMsg.setText(strMessage);
		}
		return this;
	}

}

/*
 * Shows a help screen with the app's version name. The return button, a back press and an
 * options-menu request all finish it through cbye, and it registers with the SysApplication
 * singleton on creation.
 */
package com.zendarel.cp.ring;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;
import com.tools.f.tools;

public class HelpActivity extends Activity {
	private ImageButton btn_fh;
	TextView txt_ver_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		SysApplication.getInstance().addActivity(this);
		btn_fh = (ImageButton) findViewById(R.id.return_btn);
		txt_ver_info = (TextView) findViewById(R.id.txt_ver_info);
		
		
		tools Tools=new tools(this);
		String lver=Tools.getVersionName();
		txt_ver_info.setText("版本号:"+lver);
		
		View.OnClickListener pbtn1 = new View.OnClickListener(){
			public void onClick(View v1) {
		        
				cbye();
					
	           }                
		};
		btn_fh.setOnClickListener(pbtn1);
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home key presses finish the screen here, and the event still goes on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false after finishing means no options menu is shown.
		cbye();

		return false;
	}
	public void onBackPressed(){
		
		cbye();	
	}

	public void cbye(){
		finish();
	}
	
}

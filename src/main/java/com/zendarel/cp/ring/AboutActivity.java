/*
 * Shows a screen with the app's version name. It closes from the return button, the back key or a
 * menu request, and all three go through cbye. It registers itself with the SysApplication
 * singleton before wiring its views.
 */
package com.zendarel.cp.ring;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zendarel.cp.lsring.R;
import com.tools.f.tools;

public class AboutActivity extends Activity {
	private ImageButton btn_fh;
	private TextView txt_ver_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		SysApplication.getInstance().addActivity(this);
		btn_fh = (ImageButton) findViewById(R.id.return_btn);
		txt_ver_info = (TextView) findViewById(R.id.txt_ver_info);
		
		
		View.OnClickListener pbtn1 = new View.OnClickListener(){
			public void onClick(View v1) {
		        
				cbye();
					
	           }                
		};
		btn_fh.setOnClickListener(pbtn1);
		
		
		tools Tools=new tools(this);
		String lver=Tools.getVersionName();
		txt_ver_info.setText("版本号:"+lver);

	}
    
	public void onBackPressed(){
		
		cbye();	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Finishes the screen whenever the framework asks for an options menu, and returning false
		// means no menu is shown.
		cbye();

		return false;
	}
	public void cbye(){
		finish();
	}
}

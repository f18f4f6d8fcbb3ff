/*
 * Compares the app's installed version name with the version published at a URL, in the
 * background, and reports the outcome to a Handler. The constructor reads the local version,
 * doInBackground fetches and splits the reply, and onPostExecute, on the UI thread, posts the
 * result code as the message's what.
 */
package net.syvitro.f.c;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.tools.f.GetUrldata;

import com.tools.f.tools;

public class chk_task extends AsyncTask<String, Integer, Integer> {
	private Activity activity;
	private ProgressDialog progressDialog;
	private Handler h;

	private String net_ermsg;
	private Context c;
	private String lver="-1";
	private String rver="-1";
	private String chkverurl="";
	private String downurl="";
	public chk_task(Activity activity,Context c, Handler h) {
		this.h = h;
		this.c = c;
		tools Tools = new tools(c);
		lver=Tools.getVersionName();
	}

	@Override
	protected Integer doInBackground(String... params) {

		GetUrldata gdt = new GetUrldata(params[0]);
		// expected reply: "<version>,<download url>"
		String tmps[]=gdt.loadurl().split(",");
		// A reply with exactly one comma passes; one with no comma or with two commas gives -2.
		if (tmps.length!=2) return -2;
		else{
			rver=tmps[0];
			downurl=tmps[1];
			// Plain string equality: 100 when the two versions match exactly, 101 for any
			// difference, older or newer.
			if (lver.equals(rver))
				return 100;
			else
				return 101;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		Message msg = new Message();
		msg.what = result;
		h.sendMessage(msg);
		Log.i("", "onPostExecute");
		super.onPostExecute(result);
	}

	
	private void msgbox(String msg) {
		 
		
	     Toast t1= Toast.makeText(c, msg, 5);		    
	     t1.show();  

	}
}

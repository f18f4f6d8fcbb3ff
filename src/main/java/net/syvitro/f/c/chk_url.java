/*
 * Checks whether a URL answers by sending an HTTP HEAD request in the background, then posts the
 * HTTP status code to a Handler as the message's what. The request is sent only when fnet_st
 * reports a mobile or wifi connection.
 */
package net.syvitro.f.c;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class chk_url extends AsyncTask<String, Integer, Integer> {
	private ProgressDialog progressDialog;
	private Handler h;

	private Context c;

	public chk_url(Context c, Handler h) {
		this.h = h;
		this.c = c;
	}

	@Override
	protected Integer doInBackground(String... params) {
		Log.i("chk_url----doinbackground------------", params[0]);
		// -1 is kept as the result when there is no connection or any exception occurs, so the
		// handler gets -1 instead of a status.
		int status = -1;
		fnet_st fnet = new fnet_st(c);
		// isConnected gives 101 or 102 when connected and -1 otherwise, so > 99 means any
		// connection.
		if (fnet.isConnected() > 99) {
			try {
				HttpHead head = new HttpHead(params[0].trim());
				HttpClient client = new DefaultHttpClient();
				HttpResponse resp;
				resp = client.execute(head);
				status = resp.getStatusLine().getStatusCode();
				// Releases the client's connections; this step is passed over when execute throws.
				client.getConnectionManager().shutdown();
				Log.i("status", Integer.toString(status));
			} catch (IOException e) {

			} catch (Exception e) {

			}
		}
		return status;

	}

	@Override
	protected void onPostExecute(Integer result) {
		Message msg = new Message();
		msg.what = result;
		h.sendMessage(msg);
		Log.i("", "onPostExecute");
		super.onPostExecute(result);
	}

}

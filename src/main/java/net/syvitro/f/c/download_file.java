/*
 * Downloads a file over HTTP into a ring folder on external storage, resuming a partial .tmp file
 * when it can, and reports progress through a ProgressDialog and the outcome through a Handler.
 * doInBackground does the network and file work and signals each stage with a publishProgress
 * code. onProgressUpdate maps those codes on the UI thread: -9 not enough space, -1 error, 0 and 1
 * progress, 2 done. The background thread writes downloadsize and filesize, and onProgressUpdate
 * reads them. On success the .tmp file is renamed to the destination name and the media scanner is
 * asked to index it.
 */
package net.syvitro.f.c;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tools.f.tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class download_file extends AsyncTask<String, Integer, Integer> {
	private ProgressDialog progressDialog;
	private Handler h;

	private int downloadsize = 0;
	private int filesize = 0;
	private Context c;
	private String apkname = "";
	private String downurl = "";
	private String destname = "";
	tools Tools = null;

	public download_file(Context c, ProgressDialog progressDialog, Handler h,
			String url, String dname) {
		this.progressDialog = progressDialog;
		this.c = c;
		downurl = url;
		Tools = new tools(c);
		this.h = h;
		destname = dname;
	}

	@Override
	protected Integer doInBackground(String... params) {
		URL url;
		RandomAccessFile outfile = null;
		long templen = 0;
		boolean isct = false;
		String range = "";
		HttpURLConnection httpcon = null;
		long totalSize = 0;
		InputStream in = null;

		try {

			String path = sdcard.getSDPath() + "ring";
			File ff = new File(path);

			if (!ff.isDirectory()) {
				ff.mkdir();
			}

			String tempname = destname + ".tmp";
			File destfile = new File(path + "/", tempname);
			// resume a partial download when enough of it is already on disk
			if (destfile.exists()) {
				templen = destfile.length();
				Tools.print("", tempname + "--" + String.valueOf(templen));
				// A partial file of 1000 bytes or less is deleted and the download starts from
				// zero. For example, 4096 bytes on disk sends "bytes=4096-" and starts the
				// progress count at 4096.
				if (templen > 1000) {
					isct = true;
					range = "bytes=" + String.valueOf(templen) + "-";
					downloadsize = (int) templen;
				} else {
					destfile.delete();
				}
			} else
				downloadsize = 0;

			url = new URL(downurl);
			httpcon = (HttpURLConnection) url.openConnection();
			if (isct) {
				httpcon.setRequestProperty("RANGE", range);
				Tools.print("", tempname + "-RANGE-" + range);
			}

			totalSize = httpcon.getContentLength();

			Tools.print("httpcon", String.valueOf(httpcon.getResponseCode()));
			// a server that ignores the range sends the whole file: start again
			if (isct && httpcon.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				isct = false;
				downloadsize = 0;
				destfile.delete();
			}
			// On a resume the content length covers only the remaining bytes: with 5000 kept and
			// 15000 sent, filesize is 20000 and the bar starts at 5000.
			filesize = (int) (downloadsize + totalSize);
			// From here totalSize is in kilobytes, using integer division so 1500 bytes becomes 1,
			// and it is compared with sdcard.size() as is.
			totalSize = totalSize / 1024;
			long sdsize = sdcard.size();

			Tools.print("filesize/sdsize",
					String.valueOf(totalSize) + "/" + String.valueOf(sdsize));
			// Code -9 makes onProgressUpdate dismiss the dialog and notify the handler; the
			// partial file is left in place.
			if (sdsize < totalSize) {
				publishProgress(-9);
				return 0;
			}

			// Code 0 sets the dialog maximum to filesize and then, through the case fall-through,
			// the current progress.
			publishProgress(0);
			in = httpcon.getInputStream();
			if (in != null) {
				publishProgress(0);
				Tools.print("", tempname);
				outfile = new RandomAccessFile(path + "/" + tempname, "rw");
				Tools.print("", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				int len = 0;
				byte[] b = new byte[1024];
				int cur = 0;
				// On a resume, writing starts after the kept bytes so the partial-content body is
				// appended to them.
				if (isct)
					outfile.seek(templen);
				while ((len = in.read(b)) != -1) {
					outfile.write(b, 0, len);
					cur += len;
					// With an unknown length (-1), totalSize/1024 is 0, so downloadsize does not
					// advance and the bar stays still.
					if (totalSize > 0) {
						downloadsize = downloadsize + len;
						publishProgress(1);

					}
				}
			}
			outfile.close();
			Tools.print("", tempname);
			File oldFile = new File(path + "/", tempname);
			File newFile = new File(path + "/", destname);
			// An existing destination is deleted first; if that delete fails the rename is passed
			// over and the file keeps its .tmp name, yet code 2 is still published.
			if (!newFile.exists() || newFile.delete()) {
				Tools.print("", tempname + "" + destname);
				oldFile.renameTo(newFile);
			}
			publishProgress(2);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			publishProgress(-1);
		} catch (IOException e) {
			e.printStackTrace();
			publishProgress(-1);
		} catch (Exception e) {
			e.printStackTrace();
			publishProgress(-1);

		} finally {
			// outfile is closed here only when the input stream was opened, and the nested try
			// absorbs any failure from either close.
			if (in != null) {
				try {
					in.close();
					try {
						outfile.close();
					} catch (Exception ee) {

					}
				} catch (Exception e) {
				}
			}
			if (httpcon != null)
				httpcon.disconnect();
		}
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		switch (values[0]) {
		case -9:
			progressDialog.dismiss();
			Message msg = new Message();
			msg.what = -9;
			h.sendMessage(msg);
			break;
		case -1:
			progressDialog.dismiss();
			msg = new Message();
			msg.what = -1;
			h.sendMessage(msg);
			break;
		case 0:
			progressDialog.setMax(filesize);
		// Case 0 falls through to here, so setting the maximum is always followed by setting the
		// progress.
		case 1:

			progressDialog.setProgress(downloadsize);
			break;

		// The handler receives what 102 before the dialog is dismissed and the scan is requested.
		case 2:
			msg = new Message();
			msg.what = 102;
			h.sendMessage(msg);
			progressDialog.dismiss();
			scan_card();
			break;

		}
	}

	private void msgbox(String msg) {

		Toast t1 = Toast.makeText(c, msg, 5);
		t1.show();

	}

	private void scan_card() {

		String tpath = "";

		try {
			tpath = "file://"
					+ Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/ring";
		} catch (Exception e) {
			tpath = sdcard.getSDPath() + "ring";
		}
		IntentFilter intentfilter = new IntentFilter(
				"android.intent.action.MEDIA_SCANNER_STARTED");
		intentfilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
		intentfilter.addDataScheme("file");
		c.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse(tpath + "/" + destname)));

	}

}

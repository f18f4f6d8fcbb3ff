/*
 * Fetches a URL with a plain GET and returns the body as UTF-8 text. It returns an empty string on
 * any non-200 status or on any exception, so callers cannot tell a network failure from an empty
 * page.
 */
package cn.tools.f;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetUrldata {
	private String url;

	public GetUrldata(String url) {
		this.url = url;
	}

	// GET请求，失败返回""
	public String loadurl() {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			// Any status but 200, including 204 or 206, ends here with "" and reads no body.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (con != null)
				con.disconnect();
		}
	}
}

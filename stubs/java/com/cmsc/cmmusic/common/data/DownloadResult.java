/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * The reply to a ring preview, with the song's URL.
 */
package com.cmsc.cmmusic.common.data;

public class DownloadResult extends Result {

	private String downUrl;

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}

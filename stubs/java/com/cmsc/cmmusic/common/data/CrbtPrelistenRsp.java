/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * The reply to a ringback preview, with the song's URL.
 */
package com.cmsc.cmmusic.common.data;

public class CrbtPrelistenRsp extends Result {

	private String streamUrl;

	public String getStreamUrl() {
		return streamUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}
}

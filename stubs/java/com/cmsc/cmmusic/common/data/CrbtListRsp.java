/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * The user's tone box.
 */
package com.cmsc.cmmusic.common.data;

import java.util.List;

public class CrbtListRsp extends Result {

	private List<ToneInfo> toneInfos;

	public List<ToneInfo> getToneInfos() {
		return toneInfos;
	}

	public void setToneInfos(List<ToneInfo> toneInfos) {
		this.toneInfos = toneInfos;
	}
}

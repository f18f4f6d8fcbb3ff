/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * A tone in the user's tone box; its id is the song's music id.
 */
package com.cmsc.cmmusic.common.data;

/**
 * Four strings set once in the constructor and read back by getters.
 */
public class ToneInfo {

	private String toneID;
	private String toneName;
	private String singerName;
	private String validDate;

	public ToneInfo(String toneID, String toneName, String singerName,
			String validDate) {
		this.toneID = toneID;
		this.toneName = toneName;
		this.singerName = singerName;
		this.validDate = validDate;
	}

	public String getToneID() {
		return toneID;
	}

	public String getToneName() {
		return toneName;
	}

	public String getSingerName() {
		return singerName;
	}

	public String getValidDate() {
		return validDate;
	}
}

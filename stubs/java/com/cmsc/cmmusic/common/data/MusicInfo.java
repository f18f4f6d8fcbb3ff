/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * A song of the catalogue.
 */
package com.cmsc.cmmusic.common.data;

public class MusicInfo {

	private String musicId;
	private String songName;
	private String singerName;

	public MusicInfo(String musicId, String songName, String singerName) {
		this.musicId = musicId;
		this.songName = songName;
		this.singerName = singerName;
	}

	public String getMusicId() {
		return musicId;
	}

	public String getSongName() {
		return songName;
	}

	public String getSingerName() {
		return singerName;
	}
}

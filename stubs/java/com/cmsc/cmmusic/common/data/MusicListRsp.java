/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * One page of songs.
 */
package com.cmsc.cmmusic.common.data;

import java.util.List;

public class MusicListRsp extends Result {

	private List<MusicInfo> musics;

	public List<MusicInfo> getMusics() {
		return musics;
	}

	public void setMusics(List<MusicInfo> musics) {
		this.musics = musics;
	}
}

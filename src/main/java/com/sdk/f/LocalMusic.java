/*
 * Holds one song's details as plain fields, each with a getter and setter that store whatever
 * value is given, without checks.
 */
package com.sdk.f;

public class LocalMusic {
	
	private int isplay; //是否正在播放
	private String singer; //歌手姓名 
	private String filename;
	private String songid;
	private String songname;
	
	public int getIsplay() {
		return this.isplay;
	}
	/**
	 * The value is stored as an int rather than a boolean, and nothing here gives meaning to
	 * particular numbers.
	 */
	public void setIsplay(int isplay) {
		this.isplay = isplay;
	}
	public String getSinger() {
		return singer;
	}
	public void setSinger(String singer) {
		this.singer = singer;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getSongid() {
		return songid;
	}
	public void setSongid(String songid) {
		this.songid = songid;
	}
	public String getSongname() {
		return songname;
	}
	public void setSongname(String songname) {
		this.songname = songname;
	}
	

}

/*
 * Mutable holder for one local track, filled field by field through setters. Duration is in
 * milliseconds, and size is a long byte count as read from the media store.
 */
package com.zendarel.cp.ring;

/**
 * 本机的一首音乐，由musicInfo填写
 */
public class Song {

	private int mIsPlay; //是否正在播放
	private String title; //歌曲名
	private String singer; //歌手
	private String path; //文件路径
	private int duration; //时长(毫秒)
	private long size; //文件大小

	public int getmIsPlay() {
		return mIsPlay;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSinger(String singer) {
		this.singer = singer;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setSize(long size) {
		this.size = size;
	}
}

/*
 * Holds one network ringtone entry's name, length, URL and singer as strings. All four have
 * setters, but only the name has a getter.
 */
package com.zendarel.cp.ring;

/**
 * 网络铃音列表的一项
 */
public class infoList {

	private String m_name; //歌曲名
	private String m_len; //长度
	private String m_url; //地址
	private String m_singer; //歌手

	public String getM_name() {
		return m_name;
	}
	public void setM_name(String m_name) {
		this.m_name = m_name;
	}
	public void setM_len(String m_len) {
		this.m_len = m_len;
	}
	public void setM_url(String m_url) {
		this.m_url = m_url;
	}
	public void setM_singer(String m_singer) {
		this.m_singer = m_singer;
	}
}

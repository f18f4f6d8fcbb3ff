/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * A reply of the stand-in: a result code ("000000" is success) and its message.
 */
package com.cmsc.cmmusic.common.data;

public class Result {

	private String resCode;
	private String resMsg;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	@Override
	public String toString() {
		return "Result [resCode=" + resCode + ", resMsg=" + resMsg + "]";
	}
}

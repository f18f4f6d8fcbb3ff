/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * The reply to an order: resultCode is 1 when it went through, 0 otherwise.
 */
package com.cmsc.cmmusic.common.data;

public class OrderResult extends Result {

	private int resultCode;
	private String downUrl;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}

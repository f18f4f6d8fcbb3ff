/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * The reply to a membership query, with the user's number.
 */
package com.cmsc.cmmusic.common.data;

public class QueryResult extends Result {

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}

/*
 * Holds one shared service id as a public static final string.
 */
package com.zendarel.cp.ring;

public class MusicConstant {
	public static final String serviceid = "YOUR_SERVICE_ID";
}

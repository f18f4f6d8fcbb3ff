/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * Sign-in: initUser always succeeds and remembers the user (number from the system property
 * cmmusic.mobile); initUserCheck answers "000000" once it ran.
 */
package com.cmsc.cmmusic.init;

import android.content.Context;

import com.cmsc.cmmusic.common.CMMusicStandIn;
import com.cmsc.cmmusic.common.data.Result;

/**
 * Passes each call to CMMusicStandIn, ignoring the Context except in initSDK.
 */
public class InitCmmInterface {

	public static void initSDK(Context context) {
		CMMusicStandIn.keepContext(context);
	}

	public static Result initUserCheck(Context context) {
		return CMMusicStandIn.checkSignIn();
	}

	public static Result initUser(Context context) {
		return CMMusicStandIn.signIn();
	}
}

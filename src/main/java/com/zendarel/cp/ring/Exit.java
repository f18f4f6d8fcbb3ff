/*
 * Stores an uptime deadline one second ahead. uptimeMillis is unaffected by wall-clock changes.
 */
package com.zendarel.cp.ring;

import android.os.SystemClock;

/**
 * 两次返回退出：doExitInOneSecond()之后一秒内isExit()为true
 */
public class Exit {
	private long until = 0;

	public void doExitInOneSecond() {
		until = SystemClock.uptimeMillis() + 1000;
	}

	public boolean isExit() {
		return SystemClock.uptimeMillis() < until;
	}
}

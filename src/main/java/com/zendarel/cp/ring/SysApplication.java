/*
 * Application subclass that exposes its single instance through a static set in onCreate, so
 * getInstance returns null before that. Screens register through addActivity. exit finishes them
 * in the order they were added, then empties the list, so a second exit finishes nothing.
 */
package com.zendarel.cp.ring;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every screen that adds itself so exit() can close them all.
 */
public class SysApplication extends Application {
	private static SysApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();
	public NotificationManager nm;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static SysApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有Activity
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}

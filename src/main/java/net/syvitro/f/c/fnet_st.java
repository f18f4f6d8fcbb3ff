/*
 * Reports the device's network state through the platform ConnectivityManager, fetched once when
 * the object is built. isConnected and isConnecting both re-read the mobile and wifi states into
 * shared fields. isConnected also records the type name of the connected network, which getName
 * returns afterwards and which stays empty until a connection has been seen.
 */
package net.syvitro.f.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class fnet_st {
	private Context context;
	private NetworkInfo.State mobile, wifi;
	private ConnectivityManager connectivityManager;
	private String name = "";

	public fnet_st(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	// 101 = mobile connected, 102 = wifi connected, -1 = none or error
	public int isConnected() {
		int res = -1;
		try {
			mobile = state(ConnectivityManager.TYPE_MOBILE);
			wifi = state(ConnectivityManager.TYPE_WIFI);
			if (mobile == State.CONNECTED) {
				name = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getTypeName();
				res = 101;

			}

			// Wifi is checked after mobile, so when both are connected the result is 102 and the
			// recorded name is the wifi one.
			if (wifi == State.CONNECTED) {
				name = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getTypeName();
				res = 102;
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = -1;
		}

		return res;
	}

	// a device without this kind of network has no info for it
	private State state(int type) {
		NetworkInfo info = connectivityManager.getNetworkInfo(type);
		return info == null ? State.UNKNOWN : info.getState();
	}

	public String getName() {
		return name;

	}

	public boolean isConnecting() {

		boolean res = false;
		try {
			mobile = state(ConnectivityManager.TYPE_MOBILE);
			wifi = state(ConnectivityManager.TYPE_WIFI);

			// True when either network is still being set up, even if the other one is already
			// connected.
			if (mobile == State.CONNECTING || wifi == State.CONNECTING) {

				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}

		return res;
	}

}

/*
 * Answers whether a network is usable by asking the system ConnectivityManager for the active
 * network.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

	/**
	 * True when the device has a connected network; requests are not sent otherwise.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null result means no active network. A network that is present but still connecting
		// also gives false.
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) { return isNetworkConnected(context); }
}

/*
 * Turns connectivity broadcasts into callbacks. onReceive reads the active network from
 * ConnectivityManager, and when a listener list exists it calls onWifiConnected, onMobileConnected
 * or onDisconnected on each listener in list order.
 */
package com.tencent.foundation.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 *
 * 網路狀態發生變化時，通知已註冊的監聽者
 *
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

	private ArrayList<NetworkChangeListener> listeners = null;

	public interface NetworkChangeListener {
		void onWifiConnected();
		void onMobileConnected();
		void onDisconnected();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivityManager 
		= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


		NetworkInfo currentNetworkInfo = null;

		// Any exception from the lookup leaves the network info null, which is then reported as a
		// disconnect.
		try
		{
			currentNetworkInfo = connectivityManager.getActiveNetworkInfo();

		}
		catch (Exception e)
		{
			// 忽略異常，按無網路處理
		}

		if (listeners != null) {

			if (currentNetworkInfo == null) {

				notifyDisconnected();

			} else {

				// A network that is neither connected nor connecting, or whose type name is
				// neither WIFI nor MOBILE (case ignored), triggers no callback at all.
				if (currentNetworkInfo.isConnectedOrConnecting()) {

					if (currentNetworkInfo.getTypeName().equalsIgnoreCase("WIFI")) {

						notifyWifiConnected();

					} else if(currentNetworkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {

						notifyMobileConnected();
					}
				}
			}
		}
	}

	private void notifyWifiConnected() {

		if (listeners != null) {

			for (NetworkChangeListener listener:listeners) {

				listener.onWifiConnected();
			}
		}
	}

	private void notifyMobileConnected() {

		if (listeners != null) {

			for (NetworkChangeListener listener:listeners) {

				listener.onMobileConnected();
			}
		}
	}

	private void notifyDisconnected() {

		if (listeners != null) {

			for (NetworkChangeListener listener:listeners) {

				listener.onDisconnected();
			}
		}
	}
	
}

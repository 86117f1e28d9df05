/*
 * Turns Android connectivity broadcasts into three callbacks (Wi-Fi active, mobile active,
 * disconnected) fanned out to a list of registered listeners. onReceive reads the active network,
 * picks one case, and the matching private method calls every listener in the order they were
 * added.
 */
package com.tencent.foundation.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * 用于监听网络状态变化的广播消息接收器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Same value as ConnectivityManager.CONNECTIVITY_ACTION.
     */
    public static final String NETWORK_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Created lazily by addNetworkChangeListener; while null, onReceive notifies nobody.
     * Duplicates are kept, so a listener added twice is called twice.
     */
    private ArrayList<NetworkChangeListener> mNetworkChangeListeners = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取当前活动网络状态
        NetworkInfo networkInfo;
        // Any failure reading the active network is treated as no network and reported as a
        // disconnect.
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            networkInfo = null;
        }

        if (mNetworkChangeListeners != null) {
            if (null == networkInfo) {
                networkDisconnected();
            } else if (networkInfo.isConnectedOrConnecting()) {
                if (networkInfo.getTypeName().equalsIgnoreCase("wifi")) {
                    wifiActivated();
                } else if (networkInfo.getTypeName()
                        .equalsIgnoreCase("mobile")) {
                    mobileActivated();
                }
            }
        }
    }

    // remove
    public void removeNetworkChangeListener(
            NetworkChangeListener networkchangeListener) {
        if (networkchangeListener != null && mNetworkChangeListeners != null) {
            // ArrayList.remove drops only the first equal entry.
            mNetworkChangeListeners.remove(networkchangeListener);
        }
    }

    // add
    public void addNetworkChangeListener(
            NetworkChangeListener networkchangeListener) {
        if (mNetworkChangeListeners == null) {
            mNetworkChangeListeners = new ArrayList<NetworkChangeListener>();
        }

        if (networkchangeListener != null) {
            mNetworkChangeListeners.add(networkchangeListener);
        }
    }

    private void wifiActivated() {
        if (mNetworkChangeListeners != null) {
            // Listeners must not add or remove listeners inside a callback, or this for-each
            // iterator throws ConcurrentModificationException.
            for (NetworkChangeListener listener : mNetworkChangeListeners) {
                listener.onActiveWifi();
            }
        }

    }

    private void mobileActivated() {
        if (mNetworkChangeListeners != null) {
            for (NetworkChangeListener listener : mNetworkChangeListeners) {
                listener.onActiveMobile();
            }
        }
    }

    private void networkDisconnected() {
        if (mNetworkChangeListeners != null) {
            for (NetworkChangeListener listener : mNetworkChangeListeners) {
                listener.onDisconnectNetwork();
            }
        }
    }

    public interface NetworkChangeListener {

        /**
         * 开启wifi
         */
        public void onActiveWifi();

        /**
         * 开启移动网络
         */
        public void onActiveMobile();

        /**
         * 网络断开
         */
        public void onDisconnectNetwork();
    }
}

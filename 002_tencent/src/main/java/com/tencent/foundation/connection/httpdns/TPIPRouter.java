/*
 * Rewrites http URLs so their host is replaced by a cached IP, keyed by network environment, DNS
 * server tag and host. getHttpDNSValue first compares the live network tag with the one set
 * through setCurrentNetEnvTag, then builds a router tag and looks it up in the shared
 * IPRouterData. Misses, near-expiry and expired entries ask the DnsExecutor to sync, and answers
 * come back through setHostIpUnderRouterTag. Each access to IPRouterData locks on that object.
 * Nothing is returned until a non-empty environment tag has been set.
 */
package com.tencent.foundation.connection.httpdns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.utility.Logger;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;

public enum TPIPRouter{
	INSTANCE; 
	private DnsExecutor mDnsExecuter = null;
	private String mCurrentDNSServerTag = null;
	private String mNetEnvTag = "";
	/**
	 * Set once an environment sync is requested so later mismatches do not request again;
	 * setCurrentNetEnvTag clears it.
	 */
	private boolean mIsSyncingEnvTag = false;
	private IPRouterData mRouterData = new IPRouterData();
	
	public void setIPRouterDNSExecuter(DnsExecutor executer){
		mDnsExecuter = executer;
	}
	
	public void setCurrentDNSServerTag(String tag){
		mCurrentDNSServerTag = tag;
	}
	
	public void setCurrentNetEnvTag(String tag){
		mNetEnvTag = tag;
		mIsSyncingEnvTag = false;
	}
	/**
	 * 从本次运行的已同步表中移除指定标记。
	 */
	public void removeSyncRouterTableTag(String tag){
		if(mRouterData != null && tag != null){
			synchronized (mRouterData) {
				mRouterData.mThisRunSyncedHostTable.remove(tag);
			}
		}
	}
	
	/**
	 * 删除路由表数据
	 */
	public void removeRouterTableItemByTag(String tag){
		if(mRouterData != null && tag != null){
			synchronized (mRouterData) {
				mRouterData.mRouters.remove(tag);
			}
		}
	}
	
	public DnsResult getHttpDNSValue(String urlStr) {
		DnsResult dnsResult = null;
		if (FoundationConfig.httpDnsEnabled && !TextUtils.isEmpty(mNetEnvTag)) {
			String netTag = getCurrentNetTag();
			if (mNetEnvTag.equals(netTag)) {
				dnsResult = _getHttpDNSValue(netTag, mCurrentDNSServerTag, urlStr);
			} else if (!mIsSyncingEnvTag) {
				if (mDnsExecuter != null)
					mDnsExecuter.syncEnvironment();
				mIsSyncingEnvTag = true;
			}
		}
		return dnsResult;
	}
	
	private DnsResult _getHttpDNSValue(String netTag, String DNSTag, String urlStr) {
		DnsResult result = null;
		if (urlStr == null || urlStr.length() == 0) {
			return null;
		}
		String lowerStr = urlStr.toLowerCase();
		if(lowerStr.startsWith("http://")){
			int end = lowerStr.indexOf("/",7);
			if(end <= 7) return result;
			// The host keeps its original case and any port, e.g. "A.com:8080".
			String host = urlStr.substring(7, end);
			// Dotted IPv4 literals need no lookup, so the URL is left alone and null is returned.
			if(host != null && host.matches("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))")){
				return result;
			}
			else{
				String tag = getCurrentRouterTag(netTag, DNSTag, host);
				String ip = _getIpByHost(netTag,DNSTag,host,tag);
				if(ip != null){
					result = new DnsResult();
					result.originalUrl = urlStr;
					result.host = host;
					// Only the authority part of the URL is replaced; path and query are kept.
					result.resolvedUrl = urlStr.substring(0, 7) + ip + urlStr.substring(end);
					result.routerTag = tag;
				}
				return result;
			}
		}
		else{
			return result;
		}
	}
	
	public String getCurrentNetTag() {
		ConnectivityManager connMgr = (ConnectivityManager) FoundationConfig.AppContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        try {
			networkInfo = connMgr.getActiveNetworkInfo();
		} catch (Exception e) {
			networkInfo = null;
		}
		// The result is "UNKNOWN" with no active network info and "NONET" when not connected.
		// Otherwise it is the type name plus the Wi-Fi SSID or the mobile subtype name.
		String NetEnvTag = "UNKNOWN";
		if (networkInfo != null) {
			NetEnvTag = "NONET";
			if (networkInfo != null &&  networkInfo.isConnectedOrConnecting()) {
				String typeName = networkInfo.getTypeName();
				String subTypeName = "";
				int type = networkInfo.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					String SSID = "";
					try {
						WifiManager wifiManager = (WifiManager) FoundationConfig.AppContext.getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wifiManager.getConnectionInfo(); 
						SSID = wifiInfo.getSSID();
					} catch (Exception e) {
						SSID = "";
					}
					subTypeName = SSID;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					subTypeName = networkInfo.getSubtypeName();
				}
				NetEnvTag = typeName + (String) subTypeName;
			}
		}
		return NetEnvTag;
	}
	
	public String getCurrentRouterTag(String netEnv, String DNSName, String host) {
		// For example, "MOBILE"+"LTE", "d" and "A.com" give "MOBILELTE::d::a.com"; only the host
		// is lowercased.
		return netEnv+"::"+DNSName+"::"+host.toLowerCase();
	}
	
	private String _getIpByHost(String netEnv, String DNSName, String host, String tag){
		String ip = null;
		if (host != null) {
			synchronized (mRouterData) {
				HostIPPair result = mRouterData.mRouters.get(tag);
				if (result == null) {
					// The synced table is checked and filled with the full tag.
					if (!mRouterData.mThisRunSyncedHostTable.contains(tag)) {
						// Without an executor the tag is not recorded, so a later call tries
						// again.
						if (mDnsExecuter != null) {
							mRouterData.mThisRunSyncedHostTable.push(tag);
							mDnsExecuter.syncHost(host, tag);
							Logger.debugTagged("HttpDNS",host + " not found in connection routers!");
						}
					}
					return ip;
				}else{
					// setTime is in epoch seconds; with ttl 60 and an entry set 55 s ago, s is 55
					// and 60-55=5 is under 10, so a refresh starts and the cached ip is still
					// returned.
					int s = (int) (System.currentTimeMillis() / 1000L - result.setTime);
					if (s < result.ttl) {
						// Within the last 10 seconds of ttl a background refresh is started unless
						// one is already recorded.
						if (result.ttl - s < 10) {
							if (!mRouterData.mThisRunSyncedHostTable.contains(tag) && mDnsExecuter != null) {
								mRouterData.mThisRunSyncedHostTable.push(tag);
								mDnsExecuter.syncHost(host, tag);
							}
						}
						ip = result.ip;
					} else {
						// An expired entry yields null and stays in the table; the sync is
						// requested on every such call because the tag is not recorded.
						if (mDnsExecuter != null){
							mDnsExecuter.syncHost(host, tag);
							Logger.debugTagged("HttpDNS",host + " router-ip is over time!");
						}
					}
				}
			}
		}
		return ip;
	}
	
	public void setHostIpUnderRouterTag(String tag, HostIPPair result) {
		if (!TextUtils.isEmpty(tag) && result != null && !TextUtils.isEmpty(result.host)) {
			// ttl is raised to at least 10 seconds, e.g. 3 becomes 10, so a new entry is not
			// already inside the refresh window.
			if (result.ttl < 10) {
				result.ttl = 10;
			}
			synchronized (mRouterData) {
				// Storing the pair clears the pending tag so later refreshes can be requested; an
				// empty ip requests another sync and marks the tag as pending.
				if (!TextUtils.isEmpty(result.ip)) {
					mRouterData.mRouters.put(tag, result);
					mRouterData.mThisRunSyncedHostTable.remove(tag);
					Logger.debugTagged("HttpDNS",tag + "\nsetHostIpUnderRouterTag : " + result.toString());
				} else {
					if (mDnsExecuter != null) {
						mRouterData.mThisRunSyncedHostTable.push(tag);
						mDnsExecuter.syncHost(result.host, tag);
						Logger.debugTagged("HttpDNS",tag + "\nsetHostIpUnderRouterTag(pair.ip is null) Failed! \n" + result.toString());
					}
				}
			}
		}
	}
	
	
	/**
	 * mRouters maps router tags to resolved pairs; mThisRunSyncedHostTable lists tags whose sync
	 * is outstanding, checked by linear contains.
	 */
	public static class IPRouterData implements Serializable{
		private static final long serialVersionUID = 1340976L;
		public Hashtable<String,HostIPPair> mRouters = new Hashtable<String, HostIPPair>();
		public LinkedList<String> mThisRunSyncedHostTable = new LinkedList<String>();
	}
	
	public static class HostIPPair implements Serializable{
		private static final long serialVersionUID = 58230728L;
		public String host = "";
		public String ip = "";
		/**
		 * Lifetime in seconds, measured from setTime.
		 */
		public int ttl = 0;
		public long setTime = 0;
		
		@Override
		public String toString() {
			String temp = "host = " + host;
			temp += " ip = " + ip;
			temp += " ttl = " + ttl;
			temp += " setTime = " + setTime;
			return temp;
		}
	}
	
	/**
	 * Returned by getHttpDNSValue only when an IP was found; routerTag identifies the cache entry
	 * used.
	 */
	public static class DnsResult{
		public String originalUrl = null;
		public String host = null;
		public String resolvedUrl = null;
		public String routerTag = null;
	}
	
}

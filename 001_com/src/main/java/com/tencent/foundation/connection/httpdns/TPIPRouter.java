package com.tencent.foundation.connection.httpdns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.QLog;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * HttpDNS 解析类
 */
public enum TPIPRouter {

    /**
     * Singleton of TPIPRouter
     */
    INSTANCE;

    private final static String TAG = "HttpDNS";
    
    /**
     * Performs the actual lookups; while it is null no sync is ever requested, so a miss just
     * yields null.
     */
    private TPHttpDNSValueExecuter mDnsExecuter = null;
    /**
     * Becomes the middle part of every router tag; a null value is concatenated as the text
     * "null".
     */
    private String mCurrentDNSServerTag = null;
    /**
     * Network tag the cache currently belongs to; while empty, getHttpDNSValue(String) always
     * returns null.
     */
    private String mNetEnvTag = "";
    /**
     * Set on the first mismatch between the live network tag and mNetEnvTag, so notifyEnvChanged
     * fires once until setCurrentNetEnvTag clears it.
     */
    private boolean mIsSyncingEnvTag = false;

    private IPRouterData mRouterData = new IPRouterData();

    public void setIPRouterDNSExecuter(TPHttpDNSValueExecuter cgi) {
        this.mDnsExecuter = cgi;
    }

    public void setCurrentDNSServerTag(String newTag) {
        this.mCurrentDNSServerTag = newTag;
    }
    
    /** 设置当前的网络标签，同时清除环境同步中的标记 */
    public void setCurrentNetEnvTag(String newTag) {
        this.mNetEnvTag = newTag;
        this.mIsSyncingEnvTag = false;
    }

    /**
     * 清除指定路由标签的同步记录
     * @param rTag 路由标签
     */
    public void removeSyncRouterTableTag(String rTag) {
        if (mRouterData == null || rTag == null) {
            return;
        }
        synchronized (mRouterData) {
            // Clearing the pending mark lets the next lookup for this tag request a sync again.
            mRouterData.mThisRunSyncedHostTable.remove(rTag);
        }
    }

    /**
     * 清除指定路由标签的缓存记录
     * @param rTag 路由标签
     */
    public void removeRouterTableItemByTag(String rTag) {
        if (mRouterData == null || rTag == null) {
            return;
        }
        synchronized (mRouterData) {
            // The next lookup for this tag misses and requests a fresh sync.
            mRouterData.mRouters.remove(rTag);
        }
    }

    /**
     * 调用HttpDns解析www.xxx.com后，把域名替换成ip
     *
     * @param oriUrl 原始url
     * @return www.xxx.com替换成ip后的内容
     */
    public IPRouterPair getHttpDNSValue(String oriUrl) {
        if(JarConfig._use_http_dns && !TextUtils.isEmpty(mNetEnvTag)){
            String netTag = getCurrentNetTag();
            // If the device moved, say from "MOBILELTE" to a Wi-Fi tag, no rewrite happens and
            // null is returned until a new env tag is set.
            if (mNetEnvTag.equals(netTag)) {
                return getHttpDNSValue(netTag, mCurrentDNSServerTag, oriUrl);
            } else if (!mIsSyncingEnvTag) {
                mIsSyncingEnvTag = true;
                if (mDnsExecuter != null) {
                    mDnsExecuter.notifyEnvChanged();
                }
            }
        }
        return null;
    }
    
    
    
    /**
     * 调用HttpDns解析www.xxx.com后，把域名替换成ip
     *
     * @param netTag 当前域名所在的网络标签
     * @param DNSTag 当前使用的DNS解析服务器标签
     * @param oriUrl 原始url
     * @return www.xxx.com替换成ip后的内容
     */
    private IPRouterPair getHttpDNSValue(String netTag, String DNSTag, String oriUrl) {
        // The do/while(false) lets each failed check break out and return null.
        IPRouterPair resultMap = null;
        do {
            if (oriUrl == null || oriUrl.length() == 0) {
                break;
            }
            // The lowercased copy is used only for the checks; the host is cut from the original
            // URL, so its case is kept.
            String oriString = oriUrl.toLowerCase();
            if (!oriString.startsWith("http://")) {
                break;
            }
            int index = oriString.indexOf("/", 7);
            if (index <= 7) {
                break;
            }
            String host = oriUrl.substring(7, index);
            // A dotted IPv4 literal needs no lookup, so null is returned.
            if (host != null && host.matches(
                    "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))")) {
                break;
            }
            String rTag = getCurrentRouterTag(netTag, DNSTag, host);
            String ip = getIpByHost(netTag, DNSTag, host, rTag);
            if (ip == null) {
                break;
            }
            resultMap = new IPRouterPair();
            resultMap.oriUrl = oriUrl;
            resultMap.host = host;
            // Only the authority part of the URL is replaced; path and query are kept.
            resultMap.ipUrl = oriUrl.substring(0, 7) + ip + oriUrl.substring(index);
            resultMap.thisRouterTag = rTag;
        } while (false);
        return resultMap;
    }
 

    
    /**
     * Skips the global switch and env-tag checks; a null host throws in getCurrentRouterTag.
     */
    public String getAddrByName(String host) {
        String netTag = getCurrentNetTag();
        String DNSTag = mCurrentDNSServerTag;
        String rTag = getCurrentRouterTag(netTag, DNSTag, host);
        return getIpByHost(netTag, DNSTag, host, rTag);
    }

    public boolean isIp(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Only the first character is examined.
        char tmpChar = host.charAt(0);
        if (tmpChar >= '0' && tmpChar <= '9') { // host的第一个字符在0-9之间
            return true;
        }
        return false;
    }

    /**
     * 获取表示当前网络情况的字符串 WIFI情况： TYPE_WIFI + SSID 流量情况： TYPE_MOBILE + SUBTYPE..
     *
     * @return 表示当前网络情况的字符串
     */
    public String getCurrentNetTag() {

        // JarConfig.sApplicationContext must already be set, or this throws.
        Context context = JarConfig.sApplicationContext;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo

        netInfo = null;
        // Any exception here is swallowed and reported as "UNKNOWN".
        try {
            netInfo = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (netInfo == null) {
            return "UNKNOWN";
        }

        // "NONET" is returned when network info exists but is neither connected nor connecting.
        String tag = "NONET";
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            tag = netInfo.getTypeName();
            String subtag = "";
            int type = netInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                try {
                    // On failure the subtag stays empty, so the tag is just the type name.
                    subtag = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
                } catch (Exception e) {
                    QLog.de("PortfolioException", e.toString());
                }
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                subtag = netInfo.getSubtypeName();
            }

            // E.g. a mobile network with subtype "LTE" gives "MOBILELTE".
            tag = tag + subtag;
        }
        return tag;
    }


    // =======================
    // Router Table
    // =======================

    
    
    public static class IPRouterData implements Serializable {
        /**
         * The tables are public; code touching them must hold the lock on this instance.
         */
        private static final long serialVersionUID = 1340976L;
        
        // HostIPPair以router方式存储，
        // 每个router由netEnv+DNSServer+host的string来标识，
        // 当router过期时，触发网络请求去更新
        // 其中 netEnv  为网络环境tag
        //      DNSServer为 DNS解析服务器标识
        public Hashtable<String, HostIPPair> mRouters = new Hashtable<>();

        // 存储当前正在请求的Router的tag，避免同一router重复请求
        public LinkedList<String> mThisRunSyncedHostTable = new LinkedList<>();
    }

    /** 封装Host-IP-TTL的信息 */
    public static class HostIPPair implements Serializable {
        
        private static final long serialVersionUID = 58230728L;
        public String host = "";
        /**
         * Expected to be non-empty for a usable entry; setHostIpUnderRouterTag treats an empty
         * value as a failed answer.
         */
        public String ip = "";
        /**
         * Lifetime in seconds, raised to at least 10 when stored.
         */
        public int ttl = 0;
        /**
         * Seconds since the epoch, compared with currentTimeMillis() / 1000.
         */
        public long setTime = 0;
        
        @Override
        public String toString() {
            return "host = " + host + " ip = " + ip + " ttl = " + ttl + " setTime = " + setTime;
        }
    }
    
    /**
     * 获取当前网络标签下指定域名的路由标签
     *
     * @param host 域名
     * @return 路由标签
     */
    public String getCurrentRouterTag(String netTag, String DNSTag, String host) {
        return netTag + "::" + DNSTag + "::" + host.toLowerCase();
    }

    /**
     * 在路由集合中获取指定域名的IP；路由不存在或已过期时，触发DNS解析的请求去更新缓存，以便下次使用
     *
     * @param host 域名
     * @return IP
     */
    private String getIpByHost(String netTag, String DNSTag, String host, String rTag) {
        // Returns an IP only for an unexpired entry; any other case returns null.
        String ip = null;
        do {
            if (host == null) {
                break;
            }
            // Checking and pushing the pending tag under one lock keeps two threads from both
            // requesting the same tag.
            synchronized (mRouterData) {
                HostIPPair hip = mRouterData.mRouters.get(rTag);
                if (hip == null) { // 未找到路由时，触发同步
                    // Pending syncs are checked and pushed by router tag.
                    if (!mRouterData.mThisRunSyncedHostTable.contains(rTag) && mDnsExecuter != null) {
                        mRouterData.mThisRunSyncedHostTable.push(rTag);
                        mDnsExecuter.syncRouterTable(host, rTag);
                        QLog.dd(TAG, host + " not found in connection routers!");
                    }
                    break;
                }
                // E.g. setTime 1000, now 1055, ttl 60: elapsed 55 < 60, remaining 5 < 10, so a
                // sync is queued and the cached IP still returned.
                int elapsed = (int)(System.currentTimeMillis() / 1000 - hip.setTime);
                if (elapsed < hip.ttl) { // 路由仍在有效期内
                    // Within the last 10 seconds of ttl a sync is queued while the old IP is
                    // still returned.
                    int ttlTime = hip.ttl - elapsed;
                    if (ttlTime < 10) {
                        if (!mRouterData.mThisRunSyncedHostTable.contains(rTag) && mDnsExecuter != null) {
                            mRouterData.mThisRunSyncedHostTable.push(rTag);
                            mDnsExecuter.syncRouterTable(host, rTag);
                        }
                    }
                    ip = hip.ip;
                    break;
                }
                // An expired entry returns null and stays in the table until it is replaced or
                // removed.
                if (mDnsExecuter == null) break;
                mDnsExecuter.syncRouterTable(host, rTag);
                QLog.dd(TAG, host + " router-ip is over time!");
            }
        } while (false);
        return ip;
    }

    /** 在当前环境下，对指定的Host建立IP路由 */
    public void setHostIpUnderRouterTag(String rTag, HostIPPair ipEntry) {
        if (TextUtils.isEmpty(rTag) || ipEntry == null) {
            return;
        }
        if (TextUtils.isEmpty(ipEntry.host)) {
            return;
        }
        // A TTL below 10 would put a fresh entry inside the refresh window at once, making each
        // lookup request a sync; the caller's object is changed in place.
        if (ipEntry.ttl < 10) {
            ipEntry.ttl = 10;   // TTL最小为10
        }
        synchronized (mRouterData) {

            // An empty IP stores nothing, marks the tag pending and requests the lookup again.
            if (TextUtils.isEmpty(ipEntry.ip)) {
                if (mDnsExecuter != null) {
                    mRouterData.mThisRunSyncedHostTable.push(rTag);
                    mDnsExecuter.syncRouterTable(ipEntry.host, rTag);
                    QLog.dd(TAG, rTag + "\nsetHostIpUnderRouterTag(pair.ip is null) Failed! \n" + ipEntry.toString());
                }
            } else {
                // Storing the answer and clearing the pending mark allows a later near-expiry
                // refresh.
                mRouterData.mRouters.put(rTag, ipEntry);
                mRouterData.mThisRunSyncedHostTable.remove(rTag);
                QLog.dd(TAG, rTag + "\nsetHostIpUnderRouterTag : " + ipEntry.toString());
            }
        }
    }


    /** 一般此结构用在存储点到点的IP地址对数据，如：oriUrl对应着ipUrl，host到ip */
    public static class IPRouterPair {
        /**
         * Fields of this pair are filled by getHttpDNSValue only on a successful rewrite.
         */
        public String oriUrl = null;            // 原始字符串
        public String host = null;              // 原始Host
        public String ipUrl = null;             // IP字符串
        /**
         * Lets callers pass the tag back to the remove methods.
         */
        public String thisRouterTag = null;     // netEnv + DNSServer + host的标签
    }
}

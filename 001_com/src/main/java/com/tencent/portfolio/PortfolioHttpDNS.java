/*
 * Looks up IP addresses over HTTP for the hosts on a server-supplied whitelist and feeds them into
 * the shared TPIPRouter, keeping a copy on disk. A network change posts syncWhiteList2 to the main
 * thread; the whitelist response is parsed on a worker thread into WhiteListData, and
 * onRequestComplete with reqHashCode 0 stores it, sets the router's DNS server and network tags,
 * and calls syncRouterTable for each host. syncRouterTable starts at most one HttpDNSRequest per
 * router tag, tracked in httpDnsRequests. A lookup result (reqHashCode 1) is written to the router
 * and hostIpPairs only if the router tag is unchanged. loadRouterTable restores the saved table
 * and registers this object with the router; release cancels pending work and saves.
 */
package com.tencent.portfolio;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.httpdns.TPHttpDNSValueExecuter;
import com.tencent.foundation.connection.httpdns.TPIPRouter;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自选股的httpdns实现类，该类实现了接口功能：
 * 1、通过白名单域名拉取逻辑，在切换网络时，取回支持httpdns的域名列表。
 * 2、支持对域名权限传来的httpdns指定DNS，获取域名对应ip的功能。
 * 3、httpdns的ip域名对列表缓存功能，启动时读取本地列表，函数用以刷列表
 */
public class PortfolioHttpDNS implements TPAsyncRequest.TPAsyncRequestCallback, TPHttpDNSValueExecuter {
    /**
     * The whitelist fetch in progress, if any; it is replaced in syncWhiteList2 and set to null
     * when it completes or fails.
     */
    WhiteListRequest whiteListRequest = null;
    /**
     * Handler on the main looper; lookup starts and whitelist syncs are posted through it so they
     * run on one thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Router tag to running lookup; a key being present means a lookup for that tag is in flight,
     * and it is removed in both callbacks.
     */
    private HashMap<String, HttpDNSRequest> httpDnsRequests = new HashMap<String, HttpDNSRequest>();
    /**
     * Router tag to resolved pair; filled from the saved file and from completed lookups, and
     * written back by saveRouterTable.
     */
    private HashMap<String, TPIPRouter.HostIPPair> hostIpPairs = new HashMap<String, TPIPRouter.HostIPPair>();
    /**
     * Last whitelist result; null until a whitelist response completes, and overwritten with null
     * if that response's result is null.
     */
    private WhiteListData whiteListData = null;
    /**
     * Incremented for each started lookup and used only in log lines.
     */
    private int requestCounter = 0;
    private final String TAG = "HttpDNS";

    /**
     * 停止进行中的请求，并把域名ip对表存到本地
     */
    public void release() {
        if (whiteListRequest != null) {
            whiteListRequest.cancelRequest();
            whiteListRequest.stop_working_thread();
            whiteListRequest = null;
        }
        // Every pending lookup is cancelled and its thread stopped before the map is cleared, so
        // the saved table holds only completed results.
        for (HttpDNSRequest req : httpDnsRequests.values()) {
            req.cancelRequest();
            req.stop_working_thread();
        }
        httpDnsRequests.clear();
        saveRouterTable();
    }

    public void loadRouterTable() {
        // 加载域名对表
        try {
            // Same path as saveRouterTable, so a saved table is read back here.
            String filePath = TPPathUtil.getFullPath("iprouter_v1.d", 8577914);
            // Unchecked cast; a null result falls to the else branch, and an exception leaves the
            // earlier map (an empty map at construction) in place.
            hostIpPairs = (HashMap<String, TPIPRouter.HostIPPair>) TPFileSysUtil.readObjectFromFile(filePath);
            if (hostIpPairs != null) {
                Set<String> kset = hostIpPairs.keySet();
                for (String s : kset) {
                    // Each restored pair is registered with the router under the tag it was saved
                    // with.
                    TPIPRouter.INSTANCE.setHostIpUnderRouterTag(s, hostIpPairs.get(s));
                }
            } else {
                hostIpPairs = new HashMap<String, TPIPRouter.HostIPPair>();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Outside the try block, so this object is registered with the router even when reading
        // the file fails.
        TPIPRouter.INSTANCE.setIPRouterDNSExecuter(this);
    }

    public void syncWhiteList2() {
        // Any whitelist fetch still running is cancelled and dropped before a new one is built.
        if (whiteListRequest != null) {
            whiteListRequest.cancelRequest();
            whiteListRequest.stop_working_thread();
            whiteListRequest = null;
        }
        whiteListRequest = new WhiteListRequest(this);
        // The network tag is captured when the request is made; parsing copies it into
        // WhiteListData.netTag and completion sets it as the router's current network tag.
        String netTag = TPIPRouter.INSTANCE.getCurrentNetTag();
        whiteListRequest.setNetTag(netTag);
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        // reqHashCode 0 marks the whitelist request; the callbacks branch on it, with 1 used for
        // host lookups.
        requestStruct.reqHashCode = 0;
        requestStruct.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/httpdns/domain/whitelist");
        // The worker thread is started before the request is handed to it.
        whiteListRequest.startHttpThread("WhiteListRequest");
        whiteListRequest.doRequest(requestStruct);

        QLog.dd(TAG, "[" + netTag + "] syncWhiteList()\n url = " + requestStruct.url);
    }

    @Override
    public void syncRouterTable(final String host, final String routerTag) {
        // 查看是否必须要同步
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(routerTag)) {
            // 已经在请求中
            if (httpDnsRequests.containsKey(routerTag)) {
                return;
            }
            // 如果白名单不存在
            if (whiteListData == null || whiteListData.pairs == null) {
                return;
            }

            int len = whiteListData.pairs.size();
            boolean bExists = false;
            // Linear scan with an exact, case-sensitive host match.
            for (int i = 0; i < len; i++) {
                if (whiteListData.pairs.get(i).host.equals(host)) {
                    bExists = true;
                    break;
                }
            }
            // 在白名单里
            if (bExists) {
                // 启动线程去取回域名对应的ip
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (httpDnsRequests.containsKey(routerTag) || whiteListData == null) {
                            return;
                        }
                        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
                        requestStruct.reqHashCode = 1;
                        requestStruct.reqTag = routerTag;
                        // reqTag carries the router tag and reqTag1 the host back to the
                        // callbacks.
                        requestStruct.reqTag1 = host;                                                   // 实际查询的对象
                        requestStruct.url = "http://" + whiteListData.dnsIp + "/d?dn=" + host;
                        HttpDNSRequest httpDnsRequest = new HttpDNSRequest(PortfolioHttpDNS.this);
                        httpDnsRequest.startHttpThread("HttpDNSRequest_" + routerTag);
                        httpDnsRequest.doRequest(requestStruct);
                        httpDnsRequest.requestId = requestCounter++;

                        httpDnsRequests.put(routerTag, httpDnsRequest);
                        QLog.dd(TAG, "startHttpThread ==> " + httpDnsRequest.requestId + "  " + routerTag);
                        QLog.dd(TAG, "[" + routerTag + "] syncRouterTable() ");
                    }
                });
            }
        }
    }

    /**
     * 触发了网络变化的代理函数
     */
    @Override
    public void notifyEnvChanged() {
        QLog.dd(TAG, "notifyEnvChanged()");
        // Posted so that the whitelist sync runs on the main looper.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                syncWhiteList2();
            }
        });
    }


    /**
     * 在主线程中做某件事
     *
     * @param runnable 回调事件
     */
    private final void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * One whitelist result: the network tag at request time, the DNS server IP, and the host pairs
     * whose ip is filled in as lookups complete.
     */
    private class WhiteListData {
        public String netTag;
        public String dnsIp;                                    // 使用的DNS服务器ip
        public ArrayList<TPIPRouter.HostIPPair> pairs;

        private WhiteListData() {
            netTag = null;
            // Non-null defaults so that toString and the host loops never read a null list.
            dnsIp = "";
            pairs = new ArrayList<TPIPRouter.HostIPPair>();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(512);
            sb.append("netTag = ").append(netTag).append(" dnsIp = ").append(dnsIp).append(" mPairs = [\n");
            int len = pairs.size();
            for (int i = 0; i < len; i++) {
                TPIPRouter.HostIPPair p = pairs.get(i);
                sb.append("{host = ").append(p.host).append(",ip = ").append(p.ip).append(",ttl = ")
                        .append(p.ttl).append(",setTime = ").append(p.setTime).append("}\n");
                // A comma goes between pairs and the closing bracket only after the last one; with
                // an empty list no bracket is appended.
                if (i+1 == len) {
                    sb.append("]");
                }else {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
    }

    /**
     * 对白名单中的每个域名同步路由表
     *
     * @param data 白名单数据
     */
    private void applyWhiteList(WhiteListData data) {
        if (data != null && data.pairs != null) {
            int len = data.pairs.size();
            for (int i = 0; i < len; i++) {
                TPIPRouter.HostIPPair p = data.pairs.get(i);
                // The tag is derived from network tag, DNS IP and host; onRequestComplete repeats
                // this call to decide whether a result still applies.
                String tag = TPIPRouter.INSTANCE.getCurrentRouterTag(data.netTag, data.dnsIp, p.host);

                syncRouterTable(p.host, tag);
            }
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct response) {
        if (response.reqHashCode == 0) {        // 获取白名单
            // If the request was already cleared, for example by release, the response is ignored.
            if (whiteListRequest != null) {
                whiteListRequest.stop_working_thread();
                // The stored whitelist is replaced even when the result is null, in which case no
                // tags are set and no lookups start.
                whiteListData = (WhiteListData) response.reqResultObj;
                if (whiteListData != null) {
                    TPIPRouter.INSTANCE.setCurrentDNSServerTag(whiteListData.dnsIp);
                    TPIPRouter.INSTANCE.setCurrentNetEnvTag(whiteListRequest.getNetTag());
                    applyWhiteList(whiteListData);
                }
            }
            // Cleared in every case so the next syncWhiteList2 starts fresh.
            whiteListRequest = null;
        } else if (response.reqHashCode == 1) { // 改域名的状态

            String ip = (String) response.reqResultObj;
            String routerTag = (String) response.reqTag;
            String host = (String) response.reqTag1;

            HttpDNSRequest req = httpDnsRequests.get(routerTag);

            if (req != null) {
                req.stop_working_thread();
                QLog.dd(TAG, "stopHttpThread ==> " + req.requestId + "  " + routerTag);
            } else {
                QLog.dd(TAG, "stopHttpThread ==>  null");
            }
            // Removing the entry lets a later syncRouterTable call for this tag start a new
            // lookup.
            httpDnsRequests.remove(routerTag);

            // 校别当前的netEnv;
            if (whiteListData != null) {
                // 要校验,同步路由表时，网络没有变，才存
                String cur = TPIPRouter.INSTANCE.getCurrentRouterTag(whiteListData.netTag, whiteListData.dnsIp, host);
                // A different tag means the network or DNS server changed while the lookup ran, so
                // the result is dropped and only logged.
                if (cur.equals(routerTag)) {
                    TPIPRouter.HostIPPair d = null;
                    int len = whiteListData.pairs.size();
                    // Finds the first pair with this host; d is reset after each miss, so it is
                    // non-null after the loop only on a match.
                    for (int i = 0; i < len; i++) {
                        d = whiteListData.pairs.get(i);
                        if (d.host != null && d.host.equals(host)) {
                            d.ip = ip;
                            // setTime is stored in seconds.
                            d.setTime = (System.currentTimeMillis() / 1000l);
                            break;
                        }
                        d = null;
                    }
                    // 如果找到同一个域名
                    if (d != null) {
                        TPIPRouter.INSTANCE.setHostIpUnderRouterTag(routerTag, d);
                        // Recorded under the router tag so saveRouterTable persists it.
                        hostIpPairs.put(routerTag, d);
                        QLog.dd(TAG, "onRequestComplete [REQ_HTTP_DNS] \n" + d.toString());
                    }
                } else {
                    QLog.dd(TAG, cur + "not equals " + routerTag);
                }

                // 移除获取表的请求
                TPIPRouter.INSTANCE.removeSyncRouterTableTag(routerTag);
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct response) {
        // On a whitelist failure the request is dropped and the router's network tag is set to
        // empty; the previous whiteListData is kept.
        if (response.reqHashCode == 0) {
            if (whiteListRequest != null) {
                whiteListRequest.stop_working_thread();
                whiteListRequest = null;
            }
            TPIPRouter.INSTANCE.setCurrentNetEnvTag("");
            QLog.dd(TAG, "onReqeustFailed[REQ_WHITE_LIST] reqCode = " + response.requestCode + " connCode = " + response.connectionCode);
        } else if (response.reqHashCode == 1) {
            String routerTag = (String) response.reqTag;
            HttpDNSRequest reqest = httpDnsRequests.get(routerTag);
            if (reqest != null) {
                reqest.stop_working_thread();
                QLog.dd(TAG, "stopHttpThread ==> " + reqest.requestId + "  " + routerTag);
            } else {
                QLog.dd(TAG, "stopHttpThread ==> null");
            }
            // Removed so the tag can be looked up again.
            httpDnsRequests.remove(routerTag);
            QLog.dd(TAG, "onReqeustFailed[REQ_HTTP_DNS]" + (String) response.reqTag1 + " " + response.requestCode + " " + response.connectionCode);
        }
    }

    public void saveRouterTable() {
        // Same path that loadRouterTable reads.
        String filePath = TPPathUtil.getFullPath("iprouter_v1.d", 8577914);
        TPFileSysUtil.writeObjectToFile(hostIpPairs, filePath);
    }

    /**
     * One host lookup per router tag; requestId is used only for logging.
     */
    private class HttpDNSRequest extends TPAsyncRequest {
        public int requestId;

        public HttpDNSRequest(TPAsyncRequestCallback callback) {
            super(callback);
        }

        /**
         * 在线程中解析返回的数据，结果作为请求的轻量级数据载荷
         *
         * @param reqCode  请求码
         * @param response 返回内容
         * @return 合法的ip字符串，否则为null
         */
        @Override
        public Object inThreadParseResponseData(int reqCode, String response) {
            QLog.dd("TPAsyncRequest", "HttpDNSRequest response: " + response + " : " + (String) mRequestData.reqTag1);
            String pattern = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
            if (response.matches(pattern)) {
                return response;
            }

            return null;
        }
    }

    /**
     * Whitelist fetch that carries the network tag from request time into its parsed result.
     */
    private class WhiteListRequest extends TPAsyncRequest {
        private String netTag = null;

        public String getNetTag() {
            return netTag;
        }

        public void setNetTag(String netTag) {
            this.netTag = netTag;
        }

        public WhiteListRequest(TPAsyncRequestCallback callback) {
            super(callback);
        }

        /**
         * 在线程中解析返回的数据，结果作为请求的轻量级数据载荷
         *
         * @param reqCode  请求码
         * @param response 返回内容
         * @return 白名单数据，解析失败时为null
         */
        @Override
        public Object inThreadParseResponseData(int reqCode, String response) {
            QLog.dd("TPAsyncRequest", " [" + netTag + "] \nWhiteListRequest  response: \n" + response);
            WhiteListData _data = null;
            try {
                JSONObject root = new JSONObject(response);
                int code = root.optInt("code");
                // optInt returns 0 for a missing key, so a response without "code" is parsed as a
                // success.
                if (code == 0) {
                    JSONObject data = root.getJSONObject("data");
                    if (data != null) {
                        WhiteListData parsed = new WhiteListData();
                        parsed.netTag = netTag;
                        // getString and getJSONArray throw on missing keys, which the catch turns
                        // into a null result.
                        parsed.dnsIp = data.getString("dnsip");
                        JSONArray domainArray = data.getJSONArray("domains");
                        int len = domainArray.length();
                        JSONObject domiain;
                        TPIPRouter.HostIPPair p;
                        for (int i = 0; i < len; i++) {
                            domiain = domainArray.getJSONObject(i);
                            p = new TPIPRouter.HostIPPair();
                            p.host = domiain.getString("domain");
                            // The key "TTL" is case-sensitive, and getInt throws if it is missing
                            // or not numeric.
                            p.ttl = domiain.getInt("TTL");
                            // setTime records the parse time in seconds.
                            p.setTime = System.currentTimeMillis() / 1000l;
                            parsed.pairs.add(p);
                        }
                        // 全部解析成功后才返回
                        _data = parsed;
                    }
                }
            } catch (Exception ex) {
                // 解析失败时返回null
            }
            return _data;
        }
    }
}

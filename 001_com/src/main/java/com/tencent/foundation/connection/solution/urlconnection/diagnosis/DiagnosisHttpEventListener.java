/*
 * Okhttp event listener that logs, per call, the addresses DNS returned and the address of the
 * connection the call acquires. Each line ends with the call's hashCode, which DiagnosisManager
 * also logs with the request, so the lines of one diagnosis can be grouped.
 */
package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

import android.text.TextUtils;

import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Route;

class DiagnosisHttpEventListener extends EventListener {
    /**
     * 记录 Diagnosis Call 的 DNS 解析结果和所连接的地址
     */
    public DiagnosisHttpEventListener(){

    }

    /**
     * Returns the call's request URL as text, or the empty string when the call, request or URL is
     * null or the URL text is empty.
     */
    private static String getReportFullCall(Call call) {
        if (call != null &&
                call.request() != null && call.request().url() != null) {
            String url = call.request().url().toString();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "";
    }



    @Override
    public void dnsEnd(final Call call,
                       final String domainName,
                       final List<InetAddress> inetAddressList) {

        // One log line per resolved address, e.g. two addresses give two lines with the same
        // domain and call hash.
        if (inetAddressList != null) {
            for (InetAddress inet : inetAddressList) {
                PLog.log(PLogTag.NETWORK_IN_ENGINE, domainName + " address " + inet.getHostAddress() + " " + call.hashCode());
            }
        }

    }


    /**
     * 获取连接后被调用，记录该 Call 所连接的目标地址
     * @param call
     * @param connection
     */
    @Override
    public void connectionAcquired(final Call call, final Connection connection) {
        super.connectionAcquired(call, connection);
        if (connection != null && connection.route() != null) {
            Route route = connection.route();
            if (route.socketAddress() != null && route.socketAddress().getAddress() != null) {
                String hostIp = connection.route().socketAddress().toString();
                PLog.log(PLogTag.NETWORK_IN_ENGINE, getReportFullCall(call) + " hostIp " + hostIp + " " + call.hashCode());
            }
        }
    }

}

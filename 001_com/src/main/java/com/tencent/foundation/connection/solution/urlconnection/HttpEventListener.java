/*
 * Times each phase of one OkHttp call into the NetEventModel it was created with. Each phase's
 * start handler stores a wall-clock stamp in a field, and the matching end handler turns it into a
 * duration. callStart registers the listener with HttpThresholdMonitor, which later reads the
 * public callEnd and callCanceled flags that callEnd or callFailed set. On failure the listener
 * also sends a Beacon event carrying the collected durations, route and error, and writes a log
 * line with the full URL.
 */
package com.tencent.foundation.connection.solution.urlconnection;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

class HttpEventListener extends EventListener {

    private long callStart;
    private long dnsStart;
    private long secureConnectStart;
    private long connectStart;

    /**
     * requestStart is set at connectEnd, or at requestHeadersStart when it is still 0 because no
     * new connection was opened; responseStart is set at response headers start, or at body start
     * if still 0.
     */
    private long requestStart;
    private long responseStart;

    private NetEventModel model;

    private static final boolean PRINT_DEBUG = false;

    public HttpEventListener(NetEventModel model) {
        this.model = model;
    }

    public NetEventModel getModel() {
        return model;
    }

    private boolean debug = false;

    // 返回参数之前的URL
    private static String getReportCall(Call call) {
        if (call == null || call.request() == null || call.request().url() == null) {
            return "";
        }

        String url = call.request().url().toString();
        if (!TextUtils.isEmpty(url)) {
            int pos = (url.indexOf("?") > 0) ? url.indexOf("?") : url.indexOf("check=");
            if ((pos > 0) && pos < url.length()) {
                url = url.substring(0, pos);
            }
        }

        return url;
    }

    // 返回完整URL
    private static String getReportFullCall(Call call) {
        if (call == null || call.request() == null || call.request().url() == null) {
            return "";
        }

        String callUrl = call.request().url().toString();
        if (!TextUtils.isEmpty(callUrl)) {
            return callUrl;
        }

        return "";
    }

    /**
     * 判断这次call是不是被人为cancel掉的
     */
    private boolean isCancel(Call call) {
        // A null call counts as cancelled, which keeps it out of the monitor's failure count.
        return (null == call || call.isCanceled());
    }


    @Override
    public void callStart(Call call) {
        callStart = System.currentTimeMillis();

        // The listener reaches the monitor before its outcome exists; if the call is still running
        // when the monitor judges it, both flags are false and it counts as a failure.
        HttpThresholdMonitor.report(this);

        debugPrint(call, "callStart", callStart);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = System.currentTimeMillis();

        debugPrint(call, "dnsStart", dnsStart);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        model.dnsDuration = System.currentTimeMillis() - dnsStart;
        debugPrint(call, "dnsEnd", model.dnsDuration);

        if (inetAddressList != null && inetAddressList.size() > 0) {
            for (InetAddress inetAddress : inetAddressList) {
                PLog.log(PLogTag.NETWORK_IN_ENGINE, domainName + " address " + inetAddress.getHostAddress() + " " + call.hashCode());
            }
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStart = System.currentTimeMillis();

        // Only the first connect attempt's address and proxy are kept here; connectionAcquired
        // later overwrites both with the route actually used whenever that route has them.
        if (inetSocketAddress != null && TextUtils.isEmpty(model.hostIp)) {
            model.hostIp = inetSocketAddress.toString();
        }

        if (proxy != null && TextUtils.isEmpty(model.proxy)) {
            model.proxy = proxy.toString();
        }

        debugPrint(call, "connectStart", connectStart);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        model.connectDuration = System.currentTimeMillis() - connectStart;
        debugPrint(call, "connectEnd", model.connectDuration);

        // Request timing starts once the connection is ready, so requestDuration covers connect
        // end to the last request byte.
        requestStart = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // A failed attempt still records its time, and a later successful attempt's connectEnd
        // overwrites it.
        model.connectDuration = System.currentTimeMillis() - connectStart;
        debugPrint(call, "connectFailed", model.connectDuration);
    }

    @Override
    public void secureConnectStart(Call call) {
        secureConnectStart = System.currentTimeMillis();

        debugPrint(call, "secureConnectStart", secureConnectStart);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        model.secureDuration = System.currentTimeMillis() - secureConnectStart;

        debugPrint(call, "secureConnectEnd", model.secureDuration);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        if (model == null || connection == null || connection.route() == null) {
            return;
        }
        Route route = connection.route();
        //此处主要拿到代理和地址。
        if (route.proxy() != null) {
            model.proxy = connection.route().proxy().toString();
        }

        if (route.socketAddress() != null && route.socketAddress().getAddress() != null) {
            model.hostIp = connection.route().socketAddress().toString();
        }

        debugPrint(call, "connectionAcquired proxy:" + model.proxy + "， host:" + model.hostIp);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        // Keeps the connectEnd stamp when a new connection was opened; on a pooled connection no
        // connect events fire, so the stamp is taken here.
        if (requestStart == 0) {
            requestStart = System.currentTimeMillis();
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        model.requestDuration = System.currentTimeMillis() - requestStart;

        debugPrint(call, "requestHeadersEnd", model.requestDuration);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // Overwrites the headers-only value, so for a request with a body the duration runs from
        // the same start to the end of the body.
        model.requestDuration = System.currentTimeMillis() - requestStart;

        debugPrint(call, "requestBodyEnd", model.requestDuration);
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseStart = System.currentTimeMillis();

        debugPrint(call, "responseHeadersStart", responseStart);

        // Cleared so the duration reflects only this response once responseHeadersEnd or
        // responseBodyEnd set it again.
        model.responseDuration = 0;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        model.responseDuration = System.currentTimeMillis() - responseStart;

        debugPrint(call, "responseHeadersEnd", model.responseDuration);
    }

    @Override
    public void responseBodyStart(Call call) {
        // Body start is used only when no headers-start event set the stamp.
        if (responseStart == 0) {
            responseStart = System.currentTimeMillis();
        }

        debugPrint(call, "responseBodyStart", responseStart);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        model.responseDuration = System.currentTimeMillis() - responseStart;
        // Server time is the gap between the end of the request and the first response event:
        // requestStart 1000, requestDuration 50 and responseStart 1200 give 150 ms.
        model.serveDuration = responseStart - (requestStart + model.requestDuration);

        debugPrint(call, "responseBodyEnd", model.responseDuration);
    }

    public boolean callEnd;
    public boolean callCanceled;

    @Override
    public void callEnd(Call call) {
        model.fetchDuration = System.currentTimeMillis() - callStart;

        callCanceled = isCancel(call);

        // The flag means "cancelled or finished within 3 s". A call that completes normally after
        // 3500 ms gets false, so checkThreshold counts it as a failure.
        if (callCanceled || (System.currentTimeMillis() - callStart) < 3000) {
            callEnd = true;
        } else callEnd = false;

        debugPrint(call, "callEnd", model.fetchDuration);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {

        callCanceled = isCancel(call);
        // Past 10 s even a cancelled call is reported to Beacon.
        boolean tooSlow = System.currentTimeMillis() - callStart > 10000;

        // This is the same 3-second rule as in callEnd, so a failure that comes quickly sets
        // callEnd true and the monitor does not count it.
        if (callCanceled || (System.currentTimeMillis() - callStart) < 3000) {
            callEnd = true;
        } else callEnd = false;

        model.fetchDuration = System.currentTimeMillis() - callStart;
        model.success = false;
        model.error  = ioe != null ? ioe.toString() : "" ;
        // Timeout is read from the exception's toString text; a null exception leaves error empty
        // and timeout false.
        model.timeout = model.error.contains("SocketTimeoutException");
        // Beacon receives every non-cancelled failure plus cancelled ones slower than 10 s; any
        // exception from building or sending is printed and dropped.
        if (!callCanceled || tooSlow) {
            try {
                BeaconEvent event = buildEvent(call, model, ioe);
                BeaconReport.getInstance().report(event);
                debugPrint(call, "callFailed:" + event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            boolean notQuick = System.currentTimeMillis() - callStart > 2000;
            // Logging uses a 2 s bar for cancelled calls instead of the Beacon report's 10 s, and
            // the logged URL includes its query.
            if (!callCanceled || notQuick) {
                PLog.log(PLogTag.NETWORK_IN_ENGINE, "failed url  : " + getReportFullCall(call) + " ip:" + model.hostIp);
            }
        } catch (Exception e) {
        }
    }

    private BeaconEvent buildEvent(Call call, NetEventModel model, IOException ioe) {
        // openId is written into the model as a side effect; without the login component the
        // model's earlier value is sent, and a null becomes the string "null" through
        // concatenation.
        LoginComponent component = MDMG.getComponent(LoginComponent.class);
        if (component != null) {
            model.openId = component.getOpenId();
        }

        // The URL parameter has its query stripped and the build time appended after "_". Because
        // callFailed clears success first, requestState here is always "failed".
        return BeaconEvent.builder().withAppKey("YOUR_BEACON_APP_KEY").withCode("qs_network_http_error_analyze")
                .withParams("url", getReportCall(call) + "_" + PConfigurationCore.sBuildTime)
                .withParams("proxy",model.proxy)
                .withParams("remoteAddress",model.hostIp)
                .withParams("requestState", model.success ? "success" : "failed")
                .withParams("dnsLookupDuration", "" + model.dnsDuration)
                .withParams("tcpDuration", "" +model.connectDuration)
                .withParams("sslDuration", "" +model.secureDuration)
                .withParams("transmissionDuration", "" +model.responseDuration)
                .withParams("requestDuration", "" + model.fetchDuration)
                .withParams("openId", "" + model.openId)
                .withParams("error",model.error)
                .withParams("timeout",model.timeout ? "true":"false")
                .build();
    }

    private void debugPrint(Call call, String eventName) {
    }

    private void debugPrint(Call call, String eventName, long duration) {
    }
}

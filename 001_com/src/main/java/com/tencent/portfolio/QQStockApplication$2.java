/*
 * Report listener installed on JarNotify that turns network events into analytics. Speed events
 * that pass the application's sampling check become a property set (server IP, timings, domain,
 * cgi path name), which is sent as a custom event. Server-error events are formatted as text and
 * appended to the application's errorLogs list, which the periodic reporter task drains and
 * uploads. Resume and pause are forwarded to StatService only when __report_mta_boss_data is set.
 */
package com.tencent.portfolio;

import android.content.Context;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.IReportListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.omg.WDK.WDKService;
import com.tencent.stat.StatService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

class QQStockApplication$2 implements IReportListener {
    final QQStockApplication this$0;

    QQStockApplication$2(QQStockApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSpeedReportEvent(String url, long connMillsTime, long transMillsTime, int transBytes, boolean successed, Hashtable<String, String> paras, String retCode) {
        // Sampling gate: calls that are not sampled return without building anything.
        if (this.this$0.onGoingBack()) {
            Properties eventValues = new Properties();
            try {
                eventValues.setProperty("devtype", "2");
                eventValues.setProperty("nettype", TPNetworkMonitor.getNetworkTypeDesc());
                int offset = 0;
                // The scheme prefix is skipped case-insensitively. A URL with neither prefix is
                // used from its first character.
                if (url.toLowerCase().startsWith("http://")) {
                    offset = "http://".length();
                } else if (url.toLowerCase().startsWith("https://")) {
                    offset = "https://".length();
                }
                String surl = url.substring(offset);
                // offset now marks the first slash after the host. For a URL whose part after the
                // scheme is h.example/a/b?x=1, the slash is at index 9 and svrDomain is h.example.
                // With no slash, substring(0, -1) throws and the catch drops the whole event.
                offset = surl.indexOf("/");
                String svrDomain = surl.substring(0, offset);
                // getByName resolves the host name, so a DNS lookup happens on the calling thread.
                // A resolution failure throws, and the event is dropped by the catch.
                eventValues.setProperty("svr_ip", InetAddress.getByName(svrDomain).getHostAddress());
                eventValues.setProperty("conn_time", String.valueOf(connMillsTime));
                eventValues.setProperty("trans_time", String.valueOf(transMillsTime));
                eventValues.setProperty("domain", svrDomain);
                String cgi = "";
                // cgi runs from just after the host slash to the query mark, or to lastIndexOf(47)
                // when there is no query. In the example, indexes 10 to 13 give a/b, which is
                // stored as a_b. When that end is not past the host slash, cgi stays empty.
                int offsetCgi = surl.indexOf("?");
                if (offsetCgi < 0) {
                    offsetCgi = surl.lastIndexOf(47);
                }
                if (offsetCgi > offset) {
                    cgi = surl.substring(offset + 1, offsetCgi).replace('/', '_');
                }
                eventValues.setProperty("cgi", cgi);
                eventValues.setProperty("retcode", retCode);
                eventValues.setProperty("module_id", "0");
                eventValues.setProperty("data_len", String.valueOf(transBytes));
                eventValues.setProperty("retry_step", "0");
                eventValues.setProperty("retry_flag", "0");
                eventValues.setProperty("market_id", PConfiguration.sChannelID);
                // The property set is built and logged even when this flag is off; only the send
                // depends on it.
                if (PConfiguration.__report_mta_boss_data) {
                    WDKService.trackCustomEvent(PConfiguration.sApplicationContext, "itil_cgi_access_quality", eventValues);
                }
                QLog.dd("pts", url, true);
                QLog.de("pts", eventValues.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReportEvent(String id) {
    }

    @Override
    public void onReportServerErrorEvent(String url, Hashtable<String, String> paras, Exception exp) {
        // Synchronizing on errorLogs pairs with the reporter task, which reads and clears the same
        // list under the same lock.
        if (this.this$0.errorLogs != null) {
            synchronized (this.this$0.errorLogs) {
                StringBuilder errMsg = new StringBuilder(4096);
                // If url, paras or exp is null, the message stays empty, but an empty entry is
                // still appended at the end.
                if (!(url == null || paras == null || exp == null)) {
                    String urlWithoutParas = null;
                    int indexOfParas = url.indexOf("?");
                    // Duplicates are detected by the URL before its query. For a/q?a=1, any queued
                    // entry containing a/q suppresses this one. URLs without a query mark, or
                    // starting with one, are never deduplicated.
                    if (indexOfParas > 0) {
                        urlWithoutParas = url.substring(0, indexOfParas);
                    }
                    if (urlWithoutParas != null) {
                        Iterator it = this.this$0.errorLogs.iterator();
                        while (it.hasNext()) {
                            if (((String) it.next()).contains(urlWithoutParas)) {
                                return;
                            }
                        }
                    }
                    // Entry layout: the url, ######, each key#value pair in the Hashtable's
                    // iteration order with nothing between pairs, ######, then the stack trace.
                    // For example, paras {k=v} gives url######k#v######trace.
                    errMsg.append(url);
                    errMsg.append("######");
                    for (String key : paras.keySet()) {
                        String value = (String) paras.get(key);
                        errMsg.append(key);
                        errMsg.append("#");
                        errMsg.append(value);
                    }
                    errMsg.append("######");
                    StringWriter sw = new StringWriter();
                    exp.printStackTrace(new PrintWriter(sw));
                    errMsg.append(sw.toString());
                }
                this.this$0.errorLogs.add(errMsg.toString());
            }
        }
    }

    @Override
    public void onResume(Context context) {
        // Both lifecycle forwards do nothing unless __report_mta_boss_data is set, and the
        // application's onCreate clears that flag on emulators.
        if (PConfiguration.__report_mta_boss_data) {
            StatService.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        if (PConfiguration.__report_mta_boss_data) {
            StatService.onPause(context);
        }
    }
}

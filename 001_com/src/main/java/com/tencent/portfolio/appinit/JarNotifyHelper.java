/*
 * Installs the JarNotify report listener and runs a batch uploader for server errors. Speed events
 * first pass a remote-controlled sampling check, then the URL is split into domain, resolved IP
 * and cgi path and logged as properties. Server errors are formatted into strings and buffered in
 * pendingErrors, skipping any whose path before '?' is already buffered. Every 60 seconds
 * errorReportTask runs on the main looper, joins the buffer, Base64-encodes it and posts it
 * through PostErrorRequest, with one upload at a time. Page and request events are forwarded
 * depending on configuration flags. Nothing happens until initBossReport installs the listener and
 * schedules the first upload.
 */
package com.tencent.portfolio.appinit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.bossFloatGuard.BossWindowUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarNotify;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.IReportListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.PostErrorRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlData;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * 各种JarNofity因出错名义对应用层的通知集合
 */

public class JarNotifyHelper {
    /**
     * Buffer of formatted server-error records shared by the listener and errorReportTask; every
     * read and write of it happens inside synchronized(pendingErrors), and the task drains it in
     * one batch.
     */
    private static ArrayList<String> pendingErrors = new ArrayList<String>();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sampling state for isSampled, both 0 until remote-control data is available; while
     * sampleRate is 0 the two are equal, so every speed event passes and the rate is computed
     * again on the next call.
     */
    private static int sampleThreshold = 0;
    private static int sampleRate = 0;

    /**
     * Self-rescheduling uploader: each run either waits for the previous upload or drains
     * pendingErrors into one request, then posts itself again 60 seconds later.
     */
    private static Runnable errorReportTask = new Runnable() {
        // Non-null while an upload is in flight; both request callbacks stop its worker thread and
        // set it back to null, which lets the next run send again.
        PostErrorRequest mReportErrorReq = null;
        // The server address is read once, when this Runnable is created, not on each run.
        private String reportUrl = DomainManager.INSTANCE.getHangqingServer() + "/appstock/support/boss/reportError";
        @Override
        public void run() {
            if(null != pendingErrors) {
                synchronized (pendingErrors) {
                    // A previous upload has not finished, so the buffered errors are kept and the
                    // run is retried in 60 seconds instead of starting a second request.
                    if(null != mReportErrorReq) {
                        mainHandler.postDelayed(this, 60 * 1000);
                        return;
                    }
                    int totalErrNum = pendingErrors.size();
                    if(totalErrNum > 0) {
                        StringBuilder sb = new StringBuilder();
                        // Records are joined with "******"; for three records A, B and C the body
                        // is "A******B******C" before encoding.
                        for(int i = 0; i < totalErrNum; i++) {
                            String errInfo = pendingErrors.get(i);
                            sb.append(errInfo);
                            if( i + 1 < totalErrNum) {
                                sb.append("******");
                            }
                        }
                        // Cleared before the request starts, so errors arriving during the upload
                        // go into the next batch; a failed upload does not put them back.
                        pendingErrors.clear();
                        String totalUrl = PMIGReport.combineUrl(reportUrl);
                        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
                        reqStruct.url = totalUrl;
                        Hashtable<String, String> postValues = new Hashtable<String, String>();
                        byte[] errorBytes = sb.toString().getBytes(Charset.forName("UTF-8"));
                        // The joined text is UTF-8 encoded and Base64'd, then sent as the single
                        // POST field "errormsg".
                        String contentOfErrorMsg = Base64.encodeToString(errorBytes, 0, errorBytes.length, Base64.DEFAULT);
                        postValues.put("errormsg", contentOfErrorMsg);
                        reqStruct.postNamePair = postValues;
                        mReportErrorReq = new PostErrorRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
                            @Override
                            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqParams) {
                                if(null != mReportErrorReq) {
                                    mReportErrorReq.stop_working_thread();
                                    mReportErrorReq = null;
                                }
                            }

                            @Override
                            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqParams) {
                                if(null != mReportErrorReq) {
                                    mReportErrorReq.stop_working_thread();
                                    mReportErrorReq = null;
                                }
                            }
                        });
                        // The worker thread is started before doRequest hands it the request.
                        mReportErrorReq.startHttpThread("PostErrorRequest");
                        mReportErrorReq.doRequest(reqStruct);
                    }
                    //60s 上报一次
                    if(null != mainHandler) {
                        mainHandler.postDelayed(this, 60 * 1000);
                    }
                }
            }
        }
    };
    public static void initBossReport() {
        // JarNotify calls this listener for speed, error, page and request events; only the speed
        // and error callbacks do more than forward or log.
        JarNotify.setBossReportListener(new IReportListener() {
            @Override
            public void onSpeedReportEvent(String url, long parserTime, long transTime, int dataLen, boolean succeed, Hashtable<String, String> dict, String extData) {
                // When isSampled returns false the event is dropped before any URL parsing.
                if (!isSampled()) return;
                Properties prop = new Properties();
                try {
                    //Kv 属性拼装
                    prop.setProperty("devtype", "2");
                    prop.setProperty("nettype", TPNetworkMonitor.getNetworkTypeDesc());
                    //获取域名
                    int cp = 0;
                    // The scheme is matched case-insensitively only to find where the host starts;
                    // substring still cuts the original url.
                    String lowerUrl = url.toLowerCase();
                    if (lowerUrl.startsWith("http://")) {
                        cp = 7;
                    }
                    else if (lowerUrl.startsWith("https://")) {
                        cp = 8;
                    }
                    String webinfo = url.substring(cp);
                    //如果webinfo中没有"/"，substring会抛异常退出
                    int onf = webinfo.indexOf("/");
                    String domain = webinfo.substring(0, onf);
                    //获取域名解析之后的IP
                    String ip = InetAddress.getByName(domain).getHostAddress();
                    // The host was resolved by a DNS lookup on the previous line; if it fails, the
                    // exception is caught below and nothing is logged for this event.
                    prop.setProperty("svr_ip", ip);
                    prop.setProperty("conn_time", String.valueOf(parserTime));
                    prop.setProperty("trans_time", String.valueOf(transTime));
                    prop.setProperty("domain", domain);
                    //获取CGI
                    int dot = webinfo.indexOf("?");
                    if (dot < 0)
                        dot = webinfo.lastIndexOf('/');
                    // With the example above dot is 11, so cgi is "x/y/z" turned into "x_y_z"; for
                    // "a.com/x/y" it is "x", and for "a.com/" dot equals onf and cgi is empty.
                    prop.setProperty("cgi", dot > onf ? webinfo.substring(onf + 1, dot).replace('/', '_') : "");
                    prop.setProperty("retcode", extData);
                    prop.setProperty("module_id", "0");
                    prop.setProperty("data_len", String.valueOf(dataLen));
                    prop.setProperty("retry_step", "0");
                    prop.setProperty("retry_flag", "0");
                    prop.setProperty("market_id", PConfiguration.sChannelID);
                    //上报
                    QLog.dd("pts", url, true);
                    QLog.de("pts", prop.toString());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReportEvent(String msg) {
            }

            /**
             * 服务器错误信息上报
             * @param url  错误URL
             * @param dict 错误url对应的名值对
             * @param ex   错误异常
             */
            @Override
            public void onReportServerErrorEvent(String url, Hashtable<String, String> dict, Exception ex){
                //缓存错误到pendingErrors里面，60s后异步批量上传
                if(null != pendingErrors) {
                    // Holding the same lock as errorReportTask keeps an add from interleaving with
                    // the drain.
                    synchronized (pendingErrors) {
                        StringBuilder sb = new StringBuilder(4096);
                        // If url, dict or ex is null, sb stays empty and an empty record is still
                        // added to the batch.
                        boolean hasData = url != null && dict != null && ex != null;
                        if(hasData) {
                            //当出错url和已有url一致而只是参数不一样的话，认为没有必要再次上报
                            String theUrl = null;
                            // The dedup key is the part before '?'; a URL without '?', or one
                            // starting with it, gets no dedup and is always buffered.
                            int ontPoint = url.indexOf("?");
                            if(ontPoint > 0) {
                                theUrl = url.substring(0, ontPoint);
                            }
                            if(null != theUrl) {
                                for(String eachError : pendingErrors) {
                                    // This is a substring match against whole records, so a
                                    // buffered record containing this path anywhere in its text
                                    // also suppresses the new one.
                                    if(eachError.contains(theUrl)) {
                                        return;
                                    }
                                }
                            }
                            // Record layout: url, "######", each key#value pair appended with no
                            // separator between pairs, "######", then the stack trace text.
                            sb.append(url);
                            sb.append("######");
                            Iterator<String> it = dict.keySet().iterator();
                            while(it.hasNext()) {
                                String key = it.next();
                                String value = dict.get(key);
                                sb.append(key);
                                sb.append("#");
                                sb.append(value);
                            }
                            sb.append("######");
                            StringWriter errors = new StringWriter();
                            PrintWriter pw = new PrintWriter(errors);
                            ex.printStackTrace(pw);
                            sb.append(errors.toString());
                        }
                        pendingErrors.add(sb.toString());
                    }
                }
            }

            @Override
            public void onResume(Context context) {
                //使用库MTA上报
                if ((PConfigurationCore.__report_mta_boss_data)) {
                    // Page lifecycle events reach CBossReporter only while __report_mta_boss_data
                    // is set; the log line is written either way.
                    CBossReporter.resumeStat(context);
                }
                if (context != null) {
                    QLog.de("pageReport","onResume："+context.toString());
                }
            }

            @Override
            public void onPause(Context context) {
                //使用库MTA上报
                if ((PConfigurationCore.__report_mta_boss_data)) {
                    CBossReporter.pauseStat(context);
                }
                if (context != null) {
                    QLog.de("pageReport","onPause："+context.toString());
                }
            }

            @Override
            public void trackBeginPage(Context activityOrfragment, String pageName) {
                //使用库MTA上报
                if ((PConfigurationCore.__report_mta_boss_data)) {
                    CBossReporter.beginPageView(activityOrfragment, pageName);
                }
                QLog.de("pageReport","trackBeginPage："+pageName);
            }

            @Override
            public void trackEndPage(Context activityOrfragment, String pageName) {
                //使用库MTA上报
                if ((PConfigurationCore.__report_mta_boss_data)) {
                    CBossReporter.endPageView(activityOrfragment, pageName);
                }
                QLog.de("pageReport","trackEndPage："+pageName);
            }


            @Override
            //捕获每次请求成功的数据
            public void onRequestSuccess(TPAsyncRequest.AsyncRequestStruct reqParams) {
                // Request data is handed to BossWindowUtil only while setRequestDebug is on.
                if (PConfigurationCore.setRequestDebug)
                    BossWindowUtil.getInstance().setRequestData(reqParams);
            }

            @Override
            //捕获每次请求失败的数据
            public void onRequestFail(TPAsyncRequest.AsyncRequestStruct reqParams) {
                if (PConfigurationCore.setRequestDebug)
                    BossWindowUtil.getInstance().setRequestData(reqParams);
            }
        });
        // Starts the upload cycle; after this first delayed run, errorReportTask keeps
        // rescheduling itself every 60 seconds.
        mainHandler.postDelayed(errorReportTask, 60 * 1000);
    }

    /**
     * Decides whether a speed event is kept: the rate is derived once as 1 / mSampleRate, and an
     * event passes when a random number drawn with sampleRate as bound equals sampleThreshold.
     */
    private static boolean isSampled() {
        if(0 == sampleRate) {
            RomoteCtrlData data = RemoteControlAgentCenter.getInstance().remoteCtrlData;
            if(null != data && data.mRomoteCtrlStaticData != null) {
                try {
                    // e.g. mSampleRate "0.1" gives 10 with threshold 5, and "0.3" gives (int)3.33
                    // = 3 with threshold 1; a parse failure leaves sampleRate at 0.
                    sampleRate = (int)(1.0 / Double.valueOf(data.mRomoteCtrlStaticData.mSampleRate));
                } catch (Exception ignored) {
                }
                // Results of 0 or 1 (a remote rate of at least 1, or one that failed to parse) set
                // both fields to 1, so the equality check below lets every event through.
                if(sampleRate <= 1) {
                    //默认值
                    sampleRate = 1;
                    sampleThreshold = 1;
                }else {
                    sampleThreshold = sampleRate / 2;
                }
            }
        }
        // Also true while remote data is missing, since both fields are still 0.
        if(sampleThreshold == sampleRate) {
            return true;
        }
        // Otherwise the event is kept only when the random draw hits the threshold exactly.
        int newRandom = TPRandom.getRandomNum(sampleRate);
        if(newRandom == sampleThreshold) {
            return true;
        }
        return false;
    }


}

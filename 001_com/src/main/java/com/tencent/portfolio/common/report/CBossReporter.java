/*
 * Wraps StatService so the app reports custom events and tracks when it became active.
 * createSharedInstance and createSharedPushInstance each configure and start the stat service
 * once, and only when PConfiguration.__report_mta_boss_data is set. The tick helpers build a
 * Properties map and hand it to reportInfo, which records a summary string locally, adds device,
 * login and app fields, and sends a KV event. reportActive keeps the first activation type and
 * time only in the process named com.tencent.portfolio, and other processes forward it by
 * broadcast to BossReportReceiver. createSharedInstance must run first in the main process, since
 * mProcessName starts empty and reportActive would otherwise broadcast.
 */
package com.tencent.portfolio.common.report;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QCrashHandler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRecordReportDataManager;
import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.OnOmgEntityDispatchCallback;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.exception.OmgLogCallback;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.util.Properties;
import java.util.Set;

public class CBossReporter{
    public static final String TAG = "BossReporter";

    /**
     * QQ 证券使用
     */
    private static final String sAppID = "YOUR_APP_ID";
    private static final String sAppKey = "YOUR_APP_KEY";

    /**
     * 数聚 push 使用
     */
    private static final String sPushAppKey = "YOUR_PUSH_APP_KEY";

    /**
     * Set after the start attempt even when reporting is off or start throws, so a later call
     * never retries.
     */
    private static boolean sIsCreated = false;
    private static boolean sIsPushCreated = false;
    /**
     * Written only by the first createSharedInstance call; reportActive compares it against the
     * main process name.
     */
    private static String mProcessName = "";

    /**
     * app active report
     */
    public static final int ACTIVE_TYPE_NORMAL = 1;
    public static final int ACTIVE_TYPE_PUSH = 2;
    public static final int ACTIVE_TYPE_OTHER = 3;

    //当前数据的type
    public static int app_active_type = ACTIVE_TYPE_OTHER;
    //当前数据的start time
    public static long app_active_begin = 0;
    //保存当前reportActive 被调用次数
    private static int mReportInstanceCount = 0;

    /**
     * 0 means unset; setAppActiveStartTime fills it and reportAppActiveTime clears it.
     */
    private static long APP_ACTIVE_START_TIME = 0;

    /**
     * Only the first call stores value as the process name; later calls with another name change
     * nothing. MtaSDkException from the start is swallowed.
     */
    public static void createSharedInstance(String value){
        if (!sIsCreated) {
            mProcessName = value;
            if (PConfiguration.__report_mta_boss_data) {
                StatConfig.setDebugEnable(PConfiguration.setBossReporterDebug);
                StatConfig.setAutoExceptionCaught(true);
                StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
                StatConfig.setEnableConcurrentProcess(true);

                try{
                    StatService.startStatService(PConfiguration.sApplicationContext, sAppKey,"2.1.0");
                }catch (MtaSDkException e){}
            }
            sIsCreated = true;
        }
    }

    /**
     * Starts the service with the push key but leaves mProcessName empty, so reportActive in a
     * process set up only this way always broadcasts.
     */
    public static void createSharedPushInstance(){

        if (!sIsPushCreated) {
            sIsPushCreated = true;
            if (PConfiguration.__report_mta_boss_data) {
                StatConfig.setDebugEnable(PConfiguration.setBossReporterDebug);
                StatConfig.setAutoExceptionCaught(true);
                StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
                StatConfig.setEnableConcurrentProcess(true);
                try{
                    StatService.startStatService(PConfiguration.sApplicationContext, sPushAppKey,"2.1.0");
                }catch (MtaSDkException e){}
            }
        }
    }

    /**
     * Gathers the device mid string and the logged-in UIN, which goes to qq for login type 10 and
     * to wechatId for type 11; otherwise both stay null.
     */
    public static void initAndRefreshOmgID(){
        String hardware = DeviceInfo.shared().midString();
        String qq = null ;
        String wechatId = null;
        PortfolioLogin loginStateModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginStateModel != null && loginStateModel.isLogin()) {
            if (loginStateModel.getLoginType() == 10)
                qq = loginStateModel.getUserUIN();
            else if (loginStateModel.getLoginType() == 11)
                wechatId = loginStateModel.getUserUIN();
        }
        OMGIDSdk omgidSdk = OMGIDSdk.a(PConfiguration.sApplicationContext,"YOUR_APP_ID",hardware,null,qq,wechatId);

        // Parameter errors from the SDK are sent as custom event boss_omgid_error carrying the
        // exception message.
        OMGIDSdk.a(new OmgLogCallback(){
            @Override
            public void onIllegalParam(IllegalParamException e) {
                StatService.trackCustomEvent(PConfiguration.sApplicationContext,"boss_omgid_error",e.getMessage());
            }
        });

        // Stores the dispatched ids in DeviceInfo, where reportInfo reads them as omgid and
        // omgbizid; reports sent before this callback fires carry whatever DeviceInfo held.
        omgidSdk.a(new OnOmgEntityDispatchCallback() {
            @Override
            public void onDispatchResult(int i, String omgUid, String omgBizId) {
                DeviceInfo.shared().setOMGIDString(omgUid);
                DeviceInfo.shared().setOMGBIZIDString(omgBizId);
            }
        });
    }

    public static void reportQQ(String value){
        QLog.de(TAG,"reportQQ: "+value);
        if (PConfiguration.__report_mta_boss_data) {
            StatService.reportQQ(PConfiguration.sApplicationContext,value);
        }
        if (PConfiguration.setBossReporterDebug)
            Toast.makeText(PConfiguration.sApplicationContext,value,Toast.LENGTH_SHORT).show();
    }

    /**
     * Only qqBindWX is passed to StatService.reportQQ and shown in the toast; wxOpenID only goes
     * to the log.
     */
    public static void reportWXInfo(String wxOpenID,String qqBindWX){
        QLog.de(TAG,"reportWX: "+wxOpenID+" Bind QQ: "+qqBindWX);
        if (PConfiguration.__report_mta_boss_data) {
            StatService.reportQQ(PConfiguration.sApplicationContext,qqBindWX);
        }
        if (PConfiguration.setBossReporterDebug)
            Toast.makeText(PConfiguration.sApplicationContext,qqBindWX,Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes an empty map rather than null because reportInfo adds fields into it, and a null map
     * would throw and drop the event.
     */
    public static void reportTickInfo(String baseTickId){
        QLog.de("boss", baseTickId);
        Properties empty = new Properties();
        reportInfo(baseTickId, empty);
    }

    /**
     * Null values become "" because Properties, a Hashtable, throws NullPointerException on a null
     * value.
     */
    public static void reportTickProperty(String baseTickId, String key, String value){
        if(null == value){
            value = "";
        }
        Properties p = new Properties();
        p.put(key, value);
        reportInfo(baseTickId, p);
    }

    public static void reportTickProperty(String baseTickId, String key1, String value1, String key2, String value2)
    {
        if(null == value1){
            value1 = "";
        }
        if(null == value2){
            value2 = "";
        }
        Properties p = new Properties();
        p.put(key1, value1);
        p.put(key2, value2);
        reportInfo(baseTickId,p);
    }

    public static void reportTickProperty(String baseTickId, String key1, String value1,String key2, String value2,String key3, String value3)
    {
        Properties p = new Properties();
        if(null == value2) { value2 = ""; }
        if(null == value3) { value3 = ""; }
        p.put(key1, value1 == null ? "":value1);
        p.put(key2, value2);
        p.put(key3, value3);
        reportInfo(baseTickId,p);
    }

    public static void reportTickProperty(String baseTickId, String key1, String value1,String key2, String value2,String key3, String value3,String key4, String value4)
    {
        Properties p = new Properties();
        if(null == value2) { value2 = ""; }
        if(null == value3) { value3 = ""; }
        if(null == value4) { value4 = ""; }
        p.put(key1, value1 == null ? "":value1);
        p.put(key2, value2);
        p.put(key3, value3);
        p.put(key4, value4);
        reportInfo(baseTickId,p);
    }

    /**
     * Builds reportID, then "---" and each key=value pair with no separator between pairs. For
     * example, "buy" with {code=600000} becomes "buy---code=600000", and an empty map leaves just
     * "buy". That string is saved locally before the map is enriched, so local records hold only
     * the caller's properties. The caller's map is then changed in place. Any exception is caught
     * and ends the report silently.
     */
    public static void reportInfo(String reportID,Properties pts){
        try {
            StringBuilder ptsStr = new StringBuilder(reportID);
            if (pts != null && pts.size()>0) {
                ptsStr.append("---");
                for (Object key : pts.keySet()) {
                    ptsStr.append(key + "=" + pts.get(key));
                }
            }

            TPRecordReportDataManager.shared().saveReportData(ptsStr.toString());
            TPSniffer.shared().recordLogForBossReport(ptsStr.toString());

            if (PConfiguration.setBossReporterDebug)
                Toast.makeText(PConfiguration.sApplicationContext, ptsStr.toString(), Toast.LENGTH_SHORT).show();

            // Any null value among these makes the put throw, so the catch at the end skips the
            // send.
            pts.put("cert",PConfiguration.sSignCert);
            pts.put("ossig",QCrashHandler.getInstance().getOsSig());
            pts.put("omgid",DeviceInfo.shared().getOMGIDString());
            pts.put("omgbizid",DeviceInfo.shared().getOMGBIZIDString());

            // Login type 10 sends the UIN with an empty openId and tag QQ. Any other logged-in
            // type sends the UIN and openId, each defaulting to "", with tag WX. No login model or
            // no login sends qq 10000, an empty openId and tag NO.
            PortfolioLogin loginInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(null != loginInfo){
                if(loginInfo.isLogin()){//已登陆
                    if(loginInfo.getLoginType() == 10){//是qq登陆
                        String qq = loginInfo.getUserUIN();
                        pts.put("qq", qq != null ? qq:"");
                        pts.put("openId","");
                        pts.put("logintype", "QQ");
                    }
                    else{//微信登陆
                        String qq = loginInfo.getUserUIN();
                        qq = qq != null ? qq:"";
                        String openid = loginInfo.getOpenId();
                        openid = openid != null ? openid:"";
                        pts.put("qq", qq);
                        pts.put("openId", openid);
                        pts.put("logintype", "WX");
                    }
                }
                else{
                    pts.put("qq", "10000");
                    pts.put("openId", "");
                    pts.put("logintype", "NO");
                }
            }
            else{
                pts.put("qq", "10000");
                pts.put("openId", "");
                pts.put("logintype", "NO");
            }

            pts.put("os", "android");
            pts.put("os_version",JarEnv.sOsVersionString);
            pts.put("app_ver",PConfiguration.sAppVersion);
            pts.put("install_t",PConfiguration.sFirstInstallTime);
            pts.put("launch_times",String.valueOf(PConfiguration.sTotalLaunchTimes));

            // Logs every property as " key:value" after the report ID. It runs before the send, so
            // its String casts must succeed for the event to go out.
            if(JarConfig.__open_qlog_logcat){
                Set<Object> keys = pts.keySet();
                StringBuilder sb = new StringBuilder(256);
                for (Object key : keys) {
                    String k = (String)key;
                    String v = (String)pts.get(key);
                    sb.append(" ").append(k).append(":").append(v);
                }
                QLog.de("boss",  reportID+sb.toString());
            }

            // Only the send is gated; the local records above are written even when reporting is
            // off.
            if (PConfiguration.__report_mta_boss_data)
                StatService.trackCustomKVEvent(PConfiguration.sApplicationContext,reportID,pts);
        }catch (Exception e){}
    }
    /**
     * app 唤起上报
     * 主进程中记录首次唤起的 type 和开始时间，其他进程通过广播转发到主进程
     * */
    public static void reportActive(int cmd){
        if (mProcessName.equals("com.tencent.portfolio")) {
            // Counts every call in the main process, including cmd values outside the three types.
            mReportInstanceCount++;

            switch (cmd){
                case ACTIVE_TYPE_NORMAL:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_NORMAL) cnt = " + mReportInstanceCount);
                    break;
                case ACTIVE_TYPE_PUSH:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_PUSH) cnt = " + mReportInstanceCount);
                    break;
                case ACTIVE_TYPE_OTHER:
                    QLog.e("activeReport", "reportActive(ACTIVE_TYPE_OTHER) cnt = " + mReportInstanceCount);
                    break;
            }


            // Only the first recognised call sets the type and time, since nothing in this class
            // resets app_active_begin. For example, NORMAL at t=1000 and then PUSH leaves type
            // NORMAL and begin 1000.
            if (app_active_begin == 0 && (cmd == ACTIVE_TYPE_NORMAL || cmd == ACTIVE_TYPE_PUSH || cmd == ACTIVE_TYPE_OTHER)) {
                app_active_type = cmd;
                app_active_begin = System.currentTimeMillis();
            }

        }else{
            // Sends type ACTIVE_TYPE_PUSH and command 1 whatever cmd was, so the main process
            // records a push activation.
            Intent intent = new Intent(BossReportReceiver.ACTION_BROADCAST_BOSS_INVOKER);
            intent.putExtra(BossReportReceiver.BUNDLE_PARAMS_ACTIVE_TYPE, ACTIVE_TYPE_PUSH);
            intent.putExtra(BossReportReceiver.BUNDLE_PARAMS_CMD, 1);
            PConfiguration.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
        }
    }

    public static void reportDeactive(int cmd)
    {
    }
    
    /**
     * Passes straight to StatService without the __report_mta_boss_data check; pair it with
     * trackCustomEndEvent using the same event_id and label.
     */
    public static void trackCustomBeginEvent(Context context, String event_id, String label) {
    	StatService.trackCustomBeginEvent(context, event_id, label);
    }

    public static void trackCustomEndEvent(Context context, String event_id, String label) {
    	StatService.trackCustomEndEvent(context, event_id, label);
    }

    public static void setAppActiveStartTime(){
        APP_ACTIVE_START_TIME = System.currentTimeMillis();
    }

    public static void reportAppActiveTime(){
        // Unset start time makes this the full epoch time. For example, a start at 1,000,000 ms
        // and a report at 1,125,500 ms give 125500 / 1000 = 125 seconds, with the fraction
        // truncated.
        long appActiveDuration = System.currentTimeMillis() - APP_ACTIVE_START_TIME;
        Properties empty = new Properties();
        empty.put("duration",String.valueOf(appActiveDuration / 1000));
        CBossReporter.reportInfo("app_active", empty);

        // Cleared so the next report needs a fresh setAppActiveStartTime call.
        APP_ACTIVE_START_TIME = 0;
    }
}

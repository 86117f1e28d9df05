/*
 * Holds the SDK configuration in static fields and starts it. startSdk stores the settings,
 * initializes CReport and the network task, sends status reports, and posts startup tasks on the
 * main handler. The device ID is filled lazily from ReportState, and a vendor callback can
 * overwrite it at any time. The getters hand out the static values and shared AtomicInteger
 * objects to other parts of the SDK.
 */
package com.tencent.startrail.report.app;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.startrail.creport.CReport;
import com.tencent.startrail.est.DeviceIdHelper;
import com.tencent.startrail.report.base.IVendorCallback;
import com.tencent.startrail.report.core.DelayedTask;
import com.tencent.startrail.report.core.MainHandler;
import com.tencent.startrail.report.core.ReportTask;
import com.tencent.startrail.report.common.ReportBuilder;
import com.tencent.startrail.report.net.NetClient;
import com.tencent.startrail.report.net.NetTask;
import com.tencent.startrail.report.task.DelayedStartupTask;
import com.tencent.startrail.report.task.StartupTask;
import com.tencent.startrail.report.device.ReportState;
import com.tencent.startrail.report.util.ByteUtil2;
import com.tencent.startrail.report.util.LogUtil2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SdkBase {
    private static Context context;
    private static String appId;
    private static String channel;
    private static String version;
    private static String appKey;
    private static String deviceId;
    /**
     * 28800000 ms is eight hours.
     */
    private static volatile AtomicInteger reportIntervalMs = new AtomicInteger(28800000);
    private static volatile AtomicInteger retryCount = new AtomicInteger(10000);
    private static volatile AtomicInteger timeoutMs = new AtomicInteger(30000);
    @SuppressWarnings("unused")
    private static volatile AtomicInteger cacheIntervalMs = new AtomicInteger(28800000);
    // encoded message placeholder
    private static byte[] errorKey = new byte[] {};
    // salt placeholder
    private static byte[] saltBytes = new byte[] {};
    private static boolean started = false;

    /**
     * Returns 0 on success, 1 when context is null, 3 when a step throws; the 24/25/26/27 status
     * reports mark start, success, null context and exception.
     */
    public static int startSdk(Context context, String appID, String appKey, String releaseVersion, String releaseChannel,
                               String buildVersion) {
        int initResult = 0;
        try {
            saveConfig(context, appID, appKey, releaseVersion, releaseChannel, buildVersion);
            CReport.getInstance().init(context, releaseVersion, appKey, appID, releaseChannel);
            NetClient netClient = NetClient.getInstance();
            netClient.task = new NetTask(netClient);
            DeviceIdHelper.reportCommon(24, 34);
            // Configuration and CReport init already ran before this check, so a null context
            // still leaves those values stored.
            initResult = checkContext(context);
            if (initResult != 0) {
                DeviceIdHelper.reportCommon(26, 36);
                return 1;
            }

            // Tasks are staggered: ReportTask at 2 s, DelayedTask at 3 s, StartupTask at 15 s and
            // DelayedStartupTask at 16 s after start.
            MainHandler.getInstance().handler.postDelayed(new StartupTask(), 15000);

            try {
                MainHandler.getInstance().handler.postDelayed(new ReportTask(), 2000L);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            MainHandler.getInstance().handler.postDelayed(new DelayedStartupTask(), 16000);

            try {
                MainHandler.getInstance().handler.postDelayed(new DelayedTask(0), 3000L);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            DeviceIdHelper.reportCommon(25, 35);

            try {
                ReportBuilder builder = new ReportBuilder();
                builder.putInt(28).putInt(38);
                String content = builder.sb.toString();
                CReport.getInstance().report(4, content);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            initResult = 0;
        } catch (Throwable th) {
            DeviceIdHelper.reportCommon(27, 37);
            th.printStackTrace();
            initResult = 3;
        }
        return initResult;
    }

    /**
     * Returns the shared AtomicInteger itself, so callers see and can change the same counter.
     */
    public static AtomicInteger getRetryCount() {
        return retryCount;
    }

    /**
     * Sets up ReportState and registers a callback that overwrites deviceId with each vendor
     * result; the stored ID is loaded only if none is set yet.
     */
    public static void initVendorChannel(Context context) {
        try {
            ReportState.setup(context, true, false);
            ReportState.setCallback(new IVendorCallback() {
                @Override
                public void onResult(boolean status, String errorMsg, String deviceId) {
                    setDeviceId(deviceId);
                }
            });
            if (deviceId == null)
                deviceId = ReportState.loadDeviceId(context);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }




    /**
     * Swallows every failure, so startSdk continues even when vendor setup throws.
     */
    private static void saveConfig(Context context, String appID, String appKey, String releaseVersion,
                                   String releaseChannel, String buildVersion) {
        try {
            SdkBase.context = context;
            appId = appID;
            channel = releaseChannel;
            StringBuilder builder = new StringBuilder().append(releaseVersion);
            // Example: "1.2" with build "45" gives "1.2-45"; a null or empty build gives "1.2".
            builder.append(TextUtils.isEmpty(buildVersion) ? "" : ('-' + buildVersion));
            version = builder.toString();
            SdkBase.appKey = appKey;
            initVendorChannel(context);
        } catch (Throwable th) {
        }
    }

    public static void setAppKey(String newAppKey) {
        appKey = newAppKey;
    }

    /**
     * Logs a decoded message and returns -1 for a null context; startSdk maps any nonzero value to
     * 1.
     */
    private static int checkContext(Context context) {
        if (context == null) {
            LogUtil2.log(ByteUtil2.decode(errorKey), ByteUtil2.decode(ByteUtil2.key));
            return -1;
        }
        return 0;
    }




    /**
     * Also called from the vendor callback, so a later vendor result replaces an ID loaded
     * earlier.
     */
    public static String setDeviceId(String id) {
        deviceId = id;
        return deviceId;
    }

    public static AtomicInteger getTimeout() {
        return timeoutMs;
    }


    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }
    public static String getChannel() {
        return channel;
    }
    public static String getVersion() {
        return version;
    }
    public static String getAppKey() {
        return appKey;
    }

    /**
     * Loads the ID from ReportState on first use; it stays null and is retried on the next call if
     * loading returns null.
     */
    public static String fetchDeviceId() {
        if (deviceId == null)
            deviceId = ReportState.loadDeviceId(context);
        return deviceId;
    }



}

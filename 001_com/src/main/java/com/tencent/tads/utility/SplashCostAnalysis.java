/*
 * Collects timestamps of splash-screen startup stages in public static fields and, when debug
 * logging is on, logs the differences between them. The fields are written by other code.
 * currentTimeMillis returns 0 when debug logging is off, so timestamps taken through it only carry
 * real values in debug mode. logSplashCosts prints a block of stage durations, and logCost logs a
 * single named duration.
 */
package com.tencent.tads.utility;

import com.tencent.adcore.utility.SLog;

public class SplashCostAnalysis
{

    /**
     * app 启动时间
     */
    public static long appLaunchTime;

    /**
     * preStart 开始时间
     */
    public static long preStartBeginTime;

    /**
     * preStart 结束时间
     */
    public static long preStartEndTime;

    /**
     * start 开始时间
     */
    public static long splashStartBeginTime;

    /**
     * start 结束时间
     */
    public static long splashStartEndTime;
    
    /**
     * 调用 requestSplash 时间
     */
    public static long requestSplashTime;

    /**
     * start 回调
     */
    public static long onStartCallbackTime;

    /**
     * activity 打开时间
     */
    public static long activityOpenTime;

    /**
     * 调用展示的时间
     */
    public static long splashShowTime;

    /**
     * 图片展示完成的时间
     */
    public static long splashImageDoneTime;

    /**
     * 开屏广告开始（回调应用 onStart）的时间
     */
    public static long adStartTime;

    /**
     * CPM 请求开始时间
     */
    public static long cpmRequestStartTime;

    /**
     * CPM 请求结束时间
     */
    public static long cpmRequestEndTime;

    /**
     * 视频动画广告请求时间
     */
    public static long videoAnimRequestTime;
    
    /**
     * 视频动画广告请求回调时间
     */
    public static long videoAnimCallbackTime;

    /**
     * 实时请求返回后重新选单结束时间
     */
    public static long reselectAfterCpmTime;
    
    /**
     * 闪屏预解码开始时间
     */
    public static long preDecodeStartTime;
    
    /**
     * 闪屏预解码结束时间
     */
    public static long preDecodeEndTime;

    /**
     * 闪屏解码开始时间
     */
    public static long decodeStartTime;

    /**
     * 闪屏解码结束时间
     */
    public static long decodeEndTime;

    /**
     * Caches SLog.isDebug() on first use; null means it has not been read yet.
     */
    private static Boolean debugFlag;

    /**
     * Each line is a later timestamp minus an earlier one. A field that was never set stays 0, so
     * a difference against it shows a raw epoch time or a large negative number.
     */
    public static void logSplashCosts()
    {
        if (isDebug())
        {
            StringBuffer msg = new StringBuffer();
            msg.append("***************************************\n");
            // For example, appLaunchTime 1000 and splashStartBeginTime 1350 log 350 ms between app
            // launch and the start call.
            msg.append("闪屏start调用与app打开时间差: " + (splashStartBeginTime - appLaunchTime) + "\n");
            msg.append("闪屏pre start花费时间: " + (preStartEndTime - preStartBeginTime) + "\n");
            msg.append("闪屏start花费时间: " + (splashStartEndTime - splashStartBeginTime) + "\n");
            msg.append("Activity打开与app打开时间差: " + (activityOpenTime - appLaunchTime) + "\n");
            msg.append("闪屏requestSplash调用与Activity打开时间差: " + (requestSplashTime - activityOpenTime) + "\n");
            msg.append("闪屏onStart回调与requestSplash时间差（选单耗时，包含CPM实时请求）: "
                    + (onStartCallbackTime - requestSplashTime) + "\n");
            msg.append("请求视频动画与视频动画回调结束时间差: "
                    + (videoAnimCallbackTime - videoAnimRequestTime) + "\n");
            msg.append("闪屏展示调用与onStart回调时间差: " + (splashShowTime - onStartCallbackTime) + "\n");
            msg.append("CPM实时请求耗时: " + (cpmRequestEndTime - cpmRequestStartTime) + "\n");
            msg.append("CPM实时请求返回后重新选单耗时: " + (reselectAfterCpmTime - cpmRequestEndTime) + "\n");
            msg.append("***************************************\n");
            // The durations after the second separator relate to image display and decoding; the
            // first block covers startup calls, selection and requests.
            msg.append("闪屏图片完成展示与闪屏展示调用时间差（闪屏渲染耗时）: " + (splashImageDoneTime - splashShowTime) + "\n");
            msg.append("闪屏图片完成展示与Activity打开时间差: " + (splashImageDoneTime - activityOpenTime) + "\n");
            msg.append("闪屏图片完成展示与app打开时间差: " + (splashImageDoneTime - appLaunchTime) + "\n");
            msg.append("闪屏图片预解码耗时: " + (preDecodeEndTime - preDecodeStartTime) + "\n");
            msg.append("闪屏图片实际解码耗时: " + (decodeEndTime - decodeStartTime) + "\n");
            msg.append("***************************************\n");
    

            SLog.d("CostAnalysis", msg.toString());
        }
    }

    /**
     * Logs unconditionally, unlike logSplashCosts, which checks debug mode first.
     */
    public static void logCost(String name, long costTime)
    {
        SLog.d("CostAnalysis", name + "  [COST] " + costTime);
    }

    /**
     * Outside debug mode this returns 0 without reading the clock, so any two timestamps recorded
     * through it subtract to 0.
     */
    public static long currentTimeMillis()
    {
        if (isDebug())
        {
            return System.currentTimeMillis();
        }
        return 0;
    }

    private static boolean isDebug()
    {
        // The flag is read once; later changes to SLog's debug setting are not seen.
        if (debugFlag == null)
        {
            debugFlag = SLog.isDebug();
        }
        return debugFlag;
    }

}

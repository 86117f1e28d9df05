package com.sensetime.sdk.ocr;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;

import com.sensetime.sdk.BankCardTaskServer;
import com.sensetime.sdk.DestroyTask;
import com.sensetime.sdk.FrameInputTask;
import com.sensetime.sdk.PageAKeyRequireTask;
import com.sensetime.sdk.ResetTask;
import com.sensetime.sdk.SetQualityThresholdTask;
import com.sensetime.ssidmobile.sdk.Launcher;
import com.sensetime.ssidmobile.sdk.STException;

/**
 * Static facade over one shared BankCardTaskServer; every call except init, loadLicense, enableLogcat
 * and the version getters needs init first.
 */
public final class BankCardOCRApi {
    public static boolean sLibraryLoaded;

    static {
        try {
            System.loadLibrary("ssid_spark_jni");
            sLibraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            sLibraryLoaded = false;
        }
    }

    public static BankCardTaskServer session;


    /**
     * 初始化SDK加载授权文件，初始化识别回调{@link OnBankCardOCRListener}接口
     *
     * @param context         context
     * @param licenseContent  授权文件内容
     * @param assetsFileName  模型文件名称
     * @param listener        识别回调用于返回识别结果
     * @throws STException 初始化失败时, 会抛出此异常
     */
    public static void init(Context context, String licenseContent, String assetsFileName, OnBankCardOCRListener listener)
            throws STException {
        // An empty or null license fails before any session is created.
        if (TextUtils.isEmpty(licenseContent)) {
            throw new STException("licenseContent can not be null", -1001);
        }
        // A repeated init reuses the existing session and only initializes it again.
        if (session == null) {
            session = new BankCardTaskServer();
        }
        session.startScan(licenseContent, 101, assetsFileName, listener);
    }

    /**
     * 加载授权文件
     *
     * @param licenseContent 授权文件内容
     * @throws STException 返回错误的异常
     */
    public static void loadLicense(String licenseContent) throws STException {
        Launcher.loadLicense(licenseContent);
    }

    /**
     * 释放内存, 在使用结束时调用
     */
    public static void destroy() {
        // The cleanup task is posted before shutdown so the worker thread can run it; post does
        // nothing once the thread is gone.
        if (session != null) {
            session.post(5, new DestroyTask(session));
            session.shutdown();
            session = null;
        }
    }

    /**
     * 开始检测流程
     */
    public static void start() throws IllegalArgumentException {
        // Declared to throw IllegalArgumentException, but the actual failure here is
        // IllegalStateException.
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        session.post(2, new PageAKeyRequireTask(session));
    }

    /**
     * 重置检测器
     */
    public static void reset() {
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        session.post(2, new ResetTask(session));
    }

    /**
     * 配置检测超时时长
     *
     * @param scanTimeout 检测超时时长
     * @throws IllegalArgumentException 当参数错误时
     */
    public static void setScanTimeout(long scanTimeout) throws IllegalArgumentException {
        // Zero is accepted; only negative values are rejected, and the message text reuses another
        // parameter's wording.
        if (scanTimeout < 0) {
            throw new IllegalArgumentException("weak_light greater than 0");
        }
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        session.timeoutMillis = scanTimeout;
    }

    /**
     * 配置质量阈值
     *
     * @param blur 模糊度, 0.0f~1.0f
     * @throws IllegalArgumentException 当参数错误时
     */
    public static void setQualityThreshold(float blur) throws IllegalArgumentException {
        if (blur < 0) {
            throw new IllegalArgumentException("blur greater than 0");
        } else if (blur > 1) {
            throw new IllegalArgumentException("blur less than 1");
        }
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        // Without a detector the threshold is silently dropped rather than queued.
        if (session.detector != null) {
            session.post(2, new SetQualityThresholdTask(session, 0.0F, 0.0F, blur, 0.0F, 0.0F));
        }
    }

    /**
     * 通过外部输入实现检测
     * 检测状态可以通过{@link OnBankCardOCRListener}进行监听
     *
     * @param nv21   byte数组
     * @param orientation  摄像机orientation
     * @param width  帧数据宽度
     * @param height 帧数据高度
     * @param visibleArea 图像可见区域
     */
    public static void input(byte[] nv21, int orientation, int width, int height, int format, Rect visibleArea) {
        // Frames are only accepted while the session state is 1; otherwise they are dropped with
        // no callback.
        BankCardTaskServer current = session;
        if (current != null && current.status == 1) {
            // What 3 means is a message key; hasMessages(3) keeps at most one frame waiting in the
            // queue.
            Handler handler = current.taskHandler;
            // 已有待处理的帧时丢弃新帧
            if (handler == null || !handler.hasMessages(3)) {
                current.post(3, new FrameInputTask(current, nv21, width, height, format, orientation, visibleArea));
            }
        }
    }

    /**
     * 配置是否开启LogCat输出
     *
     * @param enable {@code true} 开启日志输出， {@code false} 关闭日志输出
     */
    public static void enableLogcat(boolean enable) {
        Launcher.enableLogcat(enable);
    }

    /**
     * 获取SDK版本号
     */
    public static String getVersion() {
        return "1.0.4.debug";
    }

    /**
     * 获取Core的版本号
     *
     */
    public static String getCoreVersion() {
        return Launcher.getCoreVersion();
    }
}

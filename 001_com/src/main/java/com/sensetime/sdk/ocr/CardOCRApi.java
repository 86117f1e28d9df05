/*
 * Gives static entry points that drive one shared IdCardTaskServer. init creates the server once
 * and starts the scan, and start sets the side. input, reset, setQualityThreshold and destroy
 * queue tasks on the server's worker thread, keyed 3 for frames, 2 for reset and thresholds, and 5
 * for destroy. recognize instead calls the detector directly on the caller's thread. start,
 * recognize, reset, setQualityThreshold and setScanTimeout throw IllegalStateException before init
 * or after destroy; input and destroy then do nothing.
 */
package com.sensetime.sdk.ocr;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;

import com.sensetime.sdk.IdCardSetQualityThresholdTask;
import com.sensetime.sdk.IdCardFrameInputTask;
import com.sensetime.sdk.IdCardResetTask;
import com.sensetime.sdk.IdCardDestroyTask;
import com.sensetime.sdk.ocr.model.IDCardInfo;
import com.sensetime.sdk.IdCardTaskServer;
import com.sensetime.sdk.IdCardResultAnalyzer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;
import com.sensetime.ssidmobile.sdk.Launcher;
import com.sensetime.ssidmobile.sdk.STException;
import com.sensetime.ssidmobile.sdk.model.OcrResult;

import java.io.IOException;

/**
 * Static facade over one shared IdCardTaskServer for card scanning; it loads the same native library as
 * BankCardOCRApi.
 */
public final class CardOCRApi {

    /**
     * Null before init and after destroy, and it is the only link between these static calls and
     * the worker thread.
     */
    public static IdCardTaskServer session = null;

    public static boolean sLibraryLoaded;

    static {
        // UnsatisfiedLinkError is an Error, not an Exception, so the catch lists it separately.
        // Catching it lets class initialisation finish with the flag left false.
        try {
            System.loadLibrary("ssid_spark_jni");
            sLibraryLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            sLibraryLoaded = false;
        }
    }

    /**
     * 初始化SDK加载授权文件
     *
     * @param context         context
     * @param licenseContent  授权文件内容
     * @param frontModelName  正面模型文件名称
     * @param backModelName   背面模型文件名称
     * @param assetsFileName  模型文件名称
     * @param listener        识别结果接口
     * @throws STException 返回错误的异常
     */
    public static void init(Context context, String licenseContent, String frontModelName, String backModelName, String assetsFileName, OnCardOCRListener listener) throws STException{
        // A null or empty license fails with code -1001 before any server is created.
        if (TextUtils.isEmpty(licenseContent)) {
            throw new STException("licenseContent can not be null", -1001);
        }
        // A server left from an earlier init is reused, so a second init calls startScan again on
        // the same server.
        if (session == null) {
            session = new IdCardTaskServer();
        }
        // The scan type passed here is 100; BankCardOCRApi passes 101 to its own server.
        session.startScan(licenseContent, 100, frontModelName, backModelName, assetsFileName, listener);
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
    public static void destroy()  throws IllegalStateException {
        if (session != null) {
            // The task must be posted before shutdown, because post returns early once shutdown
            // has nulled the thread.
            session.post(5, new IdCardDestroyTask(session));
            session.shutdown();
            // Clearing the field makes later calls act as if init never ran, and lets the next
            // init build a fresh server.
            session = null;
        }
    }

    /**
     * 根据传入的扫描面开始检测
     *
     * @param scanSide 扫描面, 0、1或2
     * @throws IllegalStateException 抛出异常
     */
    public static void start(int scanSide) throws IllegalStateException {
        // Only 0, 1 or 2 are accepted, and this check runs before the session check, so a bad side
        // throws IllegalArgumentException even before init.
        if (scanSide != 1
                && scanSide != 2
                && scanSide != 0) {
            throw new IllegalArgumentException("scanSide in the range @ScanSide");
        }
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        session.setSide(scanSide);
    }

    /**
     * 通过外部输入实现检测
     * 检测状态可以通过{@link OnCardOCRListener}进行监听
     *
     * @param nv21   byte数组
     * @param orientation  摄像机orientation
     * @param width  帧数据宽度
     * @param height 帧数据高度
     * @param visibleArea 图像可见区域
     */
    public static void input(byte[] nv21, int orientation, int format, int width, int height, Rect visibleArea) {
        // Reads the static field once, so a destroy on another thread cannot null it between the
        // check and the post. A post on a server already shut down just returns.
        IdCardTaskServer current = session;
        // Frames are queued only while status is 1; otherwise they are dropped without notice.
        if (current != null && current.status == 1) {
            Handler handler = current.taskHandler;
            // 已有待处理的帧时丢弃新帧
            if (handler == null
                    || !handler.hasMessages(3)) {
                // Arguments are reordered here: this method takes format before width and height,
                // and the task takes width, height, then format.
                current.post(3, new IdCardFrameInputTask(current, nv21, width, height, format, orientation, visibleArea));
            }
        }
    }

    /**
     * 获取识别结果
     *
     * @param imageData 图像数据
     * @param width 图像宽
     * @param height 图像高
     * @param orientation 方向
     * @param format 图像编码格式
     * @return 返回识别结果
     * @throws STException 返回错误的异常
     */
    public static IDCardInfo recognize(byte[] imageData, int width, int height, int orientation, int format) throws STException {
        // Runs synchronously on the calling thread, outside the task queue.
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        // Stays null when there is no detector, the detector returns null, the analyzer throws
        // IOException, or the side is not 1 or 2.
        IDCardInfo info = null;
        CardOCRDetector detector = session.detector;
        OcrResult result = null;
        if (detector != null) {
            result = detector.recognize(imageData, width, height, orientation, format);
            if (result != null) {
                try {
                    AbstractResultAnalyzer ra = new IdCardResultAnalyzer(result, 1);
                    // For example, a result analysed as side 0 returns null rather than an
                    // IDCardInfo.
                    if (ra.mScanSide == 1
                            || ra.mScanSide == 2) {
                        info = new IDCardInfo(ra);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    /**
     * 重置检测器
     */
    public static void reset() throws IllegalStateException {
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        // Queued with the same key as threshold changes, so input's pending-frame check does not
        // hold it back.
        session.post(2, new IdCardResetTask(session));
    }

    /**
     * 配置质量阈值
     *
     * @param occlusion         遮挡度, 0.0f~1.0f
     * @param crop              裁剪度, 0.0f~1.0f
     * @param blur              模糊度, 0.0f~1.0f
     * @param strongLight       强光阈值, 0.0f~1.0f
     * @param weakLight         弱光阈值, 0.0f~1.0f
     * @throws IllegalStateException 抛出异常
     */
    public static void setQualityThreshold(float occlusion, float crop, float blur,
                                           float strongLight, float weakLight)
            throws IllegalStateException, IllegalArgumentException {
        // Each of the five values must lie in 0 to 1 inclusive. The checks run in parameter order,
        // so the first bad value names the exception. For example, occlusion 0.5 with crop 1.2
        // throws "crop less than 1".
        if (occlusion < 0) {
            throw new IllegalArgumentException("occlusion greater than 0");
        } else if (occlusion > 1) {
            throw new IllegalArgumentException("occlusion less than 1");
        }
        if (crop < 0) {
            throw new IllegalArgumentException("crop greater than 0");
        } else if (crop > 1) {
            throw new IllegalArgumentException("crop less than 1");
        }
        if (blur < 0) {
            throw new IllegalArgumentException("blur greater than 0");
        } else if (blur > 1) {
            throw new IllegalArgumentException("blur less than 1");
        }
        if (strongLight < 0) {
            throw new IllegalArgumentException("strong_light greater than 0");
        } else if (strongLight > 1) {
            throw new IllegalArgumentException("strong_light less than 1");
        }
        if (weakLight < 0) {
            throw new IllegalArgumentException("weak_light greater than 0");
        } else if (weakLight > 1) {
            throw new IllegalArgumentException("weak_light less than 1");
        }
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        // With no detector yet, the thresholds are dropped, not stored for later.
        if (session.detector != null) {
            session.post(2, new IdCardSetQualityThresholdTask(session, occlusion, crop, blur, strongLight, weakLight));
        }
    }

    /**
     * 配置检测超时时长
     *
     * @param scanTimeout 检测超时时长
     * @throws IllegalStateException 抛出异常
     */
    public static void setScanTimeout(long scanTimeout) throws IllegalStateException {
        // Zero is accepted and only negative values are rejected.
        if (scanTimeout < 0) {
            throw new IllegalArgumentException("weak_light greater than 0");
        }
        if (session == null) {
            throw new IllegalStateException("Please call init(...) first.");
        }
        // Written straight to the server field instead of being posted as a task.
        session.timeoutMillis = scanTimeout;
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
     * 获取内部Core的版本号
     *
     */
    public static String getCoreVersion() {
        return Launcher.getCoreVersion();

    }
}

/*
 * Wraps a LivenessDetector behind a public API. init validates the DetectorConfig, creates the
 * detector and attaches an EventDispenser that carries events to the caller's OnLivenessListener.
 * Frames then go in through input, and the setters, start, stop and restart forward to the
 * detector. Every one of those methods except input throws IllegalStateException until init has
 * created a detector. destroy releases both helpers and clears them, after which init can be
 * called again.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DefakeConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.LivenessConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.MotionConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.QualityConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.SilentConfig;

public class STLiveness {

    /**
     * Becomes true once the native library has loaded. It stays false if loading threw, so a later
     * loadLLVM call tries again.
     */
    private static boolean isLoadLLVM;
    static {
        // Runs when the class loads, so loading is attempted before any instance exists. A load
        // failure here leaves the flag false and does not stop the class from loading.
        isLoadLLVM = loadLLVM();
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public static String getVersion() {
        return "3.1.3";
    }

    /**
     * Once the library is loaded, this returns true without calling System.loadLibrary again. A
     * missing or incompatible library raises UnsatisfiedLinkError, which is caught, so the method
     * returns false instead of throwing.
     */
    public static boolean loadLLVM() {
        if (!isLoadLLVM) {
            try {
                System.loadLibrary("llvmliveness");
                isLoadLLVM = true;
            } catch (UnsatisfiedLinkError e) {
            }
        }
        return isLoadLLVM;
    }

    /**
     * 设置算法中间图保存地址
     *
     * @param dir 中间图保存路径
     */
    private void setLivenessOutput(String dir) {
        // Ensures a non-empty path ends with a separator, so "/sdcard/out" becomes "/sdcard/out/".
        // Null or empty values are passed on unchanged.
        if (!TextUtils.isEmpty(dir) && !dir.endsWith("/")) { //自动拼接 "/" 号
            dir += "/";
        }
        mLivenessDetector.setLivenessOutput(dir);
    }

    /**
     * 设置算法日志回调
     *
     * @param listener 日志回调
     */
    public static void setLogger(OnLogsListener listener) {
        // Static, so a logger can be registered before any instance is created or initialized.
        LivenessDetector.setLogger(listener);
    }

    private LivenessDetector mLivenessDetector;

    /**
     * Created eagerly. destroy nulls this field and init creates a new one, so one STLiveness can
     * go through several init and destroy cycles.
     */
    private EventDispenser mEventDispenser = new EventDispenser();

    /**
     * Can be called before init or more than once, because each helper is released only if present
     * and then set to null. Afterwards every guarded method throws IllegalStateException until
     * init runs again.
     */
    public void destroy() {
        if (mEventDispenser != null) {
            mEventDispenser.release();
            mEventDispenser = null;
        }
        if (mLivenessDetector != null) {
            mLivenessDetector.destroy();
            mLivenessDetector = null;
        }
    }

    /**
     * 初始化SDK
     *
     * @param context  上下文的对象
     * @param config   检测器初始化的配置信息
     * @param callback 初始化回调
     */
    public void init(Context context, DetectorConfig config,
                     OnLivenessListener callback) {
        // Failure is reported through the callback rather than thrown. The check reads the
        // detector's own loaded flag, not isLoadLLVM.
        if (!LivenessDetector.sLibraryLoaded) {
            callback.onInit(InitResult.LIBRARY_NOT_LOADED);
            return;
        }
        try {
            // Config problems arrive as STException. Its code and message are forwarded through
            // InitResult.of, and init returns before creating a detector, so any detector from an
            // earlier init stays in place.
            config.check();
        } catch (STException e) {
            e.printStackTrace();
            callback.onInit(InitResult.of(e.getCode(), e.getLocalizedMessage()));
            return;
        }
        mLivenessDetector = new LivenessDetector();
        if (mEventDispenser == null) {
            mEventDispenser = new EventDispenser();
        }
        // The dispenser is bound to the new detector and listener before the detector's own init
        // runs. Unlike the failure paths above, a successful start is not reported from this
        // method directly.
        mEventDispenser.attach(context, mLivenessDetector);
        mEventDispenser.setListener(callback);
        mLivenessDetector.init(context, config);
    }

    /**
     * 送入检测帧
     *
     * @param buffer 图像byte数组数据
     * @param width  图像宽度
     * @param height 图像高度
     * @param format 图像格式, 参照 {@link STPixelFormat}
     * @param dir    图像方向 {@link STImageOrientation}
     */
    public void input(byte[] buffer, int width, int height,
                      int format, int dir) {
        // Frames that arrive before init or after destroy are dropped silently, unlike the other
        // instance methods, which throw. format takes STPixelFormat codes and dir takes
        // STImageOrientation codes.
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.input(buffer, width, height, format, dir);
        }
    }

    /**
     * 动作序列重启
     */
    public void restart() {
        // This method and every setter and control call below throw IllegalStateException when
        // init has not run or destroy has since cleared the detector.
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.restart();
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * Defake config
     *
     * @param config defake config
     */
    public void setDefakeConfig(DefakeConfig config) {
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.setDefakeConfig(config);
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 设置检测器模式
     *
     * @param mode 检测模式, 参照 {@link STDetectorMode}
     */
    public void setDetectorMode(int mode) {
        if (this.mLivenessDetector != null) {
            // mode is passed on unchecked. STDetectorMode defines SILENT as 1 and INTERACTIVE as
            // 2.
            this.mLivenessDetector.setDetectorMode(mode);
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 设置活体检测配置信息
     * init 方法之后可设置
     *
     * @param config 活体检测配置
     */
    public void setLivenessConfig(LivenessConfig config) {
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.setLivenessConfig(config);
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 动作活体配置信息
     * init 方法之后可设置
     *
     * @param config 动作活体配置信息
     */
    public void setMotionConfig(MotionConfig config) {
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.setMotionConfig(config);
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 设置在线 API 数据源
     *
     * @param source 数据源结果回调
     */
    public void setOnlineDataSource(OnOnlineDataSourceListener source) {
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.setOnlineDataSource(source);
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 质量检测配置
     * init 方法之后可设置
     *
     * @param config 质量检测配置项目
     */
    public void setQualityConfig(QualityConfig config) {
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.setQualityConfig(config);
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 静默活体配置信息
     * init 方法之后可设置
     *
     * @param config 静默活体配置信息
     */
    public void setSilentConfig(SilentConfig config) {
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.setSilentConfig(config);
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 有效区域设置
     * init 方法之后设置
     *
     * @param rect 人脸的有效区域
     */
    public void setTargetRect(Rect rect) {
        if (this.mLivenessDetector != null) {
            // The Rect edges are unpacked in left, top, right, bottom order, so Rect(100, 200,
            // 500, 700) sends 100, 200, 500, 700. rect is dereferenced only after the detector
            // check, so a missing detector raises IllegalStateException first.
            this.mLivenessDetector.setTargetRect(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 开始检测
     */
    public void start() {
        if (this.mLivenessDetector != null) {
            // start maps to the detector's startLiveness.
            this.mLivenessDetector.startLiveness();
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (this.mLivenessDetector != null) {
            this.mLivenessDetector.stop();
        } else {
            throw new IllegalStateException("Please call init(...) first.");
        }
    }

}

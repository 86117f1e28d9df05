/*
 * Builds an immutable set of recording and compression limits from a JSON string in MMKV, starting
 * from defaults and overriding a field only when its value is in range. Any read or parse error
 * falls back to the full default set. calcTargetBitrate then turns the target size and a clip
 * duration into a bitrate, clamped to the same 200,000 to 5,000,000 bps range the loader accepts.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.TPMmkvUtil;

import org.json.JSONObject;

/**
 * 录制能力配置
 * <p>数据来源：MMKV key "trade_shoot_video_config"</p>
 * <p>用途：
 * <ul>
 *   <li>{@code maxFileSizeMb}：录制文件大小上限，默认 10MB</li>
 *   <li>{@code compressEnabled}：是否启用本地压缩兜底（默认 false）</li>
 *   <li>{@code compressThresholdMb}：超过则触发压缩，默认 6MB</li>
 *   <li>{@code compressTargetSizeMb}：目标输出大小，默认 6MB</li>
 *   <li>{@code compressTargetBitrate}：无法按目标大小计算时的比特率回退值</li>
 *   <li>{@code demoteOnServerDied}：是否在 server died 时降级，默认 false</li>
 *   <li>{@code cameraFrontEnabled}：是否启用前置摄像头，默认 false</li>
 *   <li>{@code previewSizeFallbackEnabled}：预览尺寸兜底开关，默认 false</li>
 * </ul>
 * </p>
 */
public final class ShootVideoConfig {
    public final long maxFileSizeBytes;       // 录制文件大小上限（字节）
    public final boolean compressEnabled;     // 是否启用本地压缩兜底
    public final long compressThresholdBytes; // 超过该大小触发压缩
    public final int compressTargetSizeMb;    // 压缩目标大小（MB）
    public final int compressTargetBitrate;   // 压缩目标比特率（bps），无法按目标大小计算时回退
    public final boolean demoteOnServerDied;  // server died 时降级开关
    public final boolean cameraFrontEnabled;  // 前置摄像头开关
    public final boolean previewSizeFallbackEnabled; // 预览尺寸兜底开关

    private ShootVideoConfig(long maxFileSizeBytes, boolean compressEnabled, long compressThresholdBytes,
                             int compressTargetSizeMb, int compressTargetBitrate,
                             boolean demoteOnServerDied, boolean cameraFrontEnabled,
                             boolean previewSizeFallbackEnabled) {
        this.maxFileSizeBytes = maxFileSizeBytes;
        this.compressEnabled = compressEnabled;
        this.compressThresholdBytes = compressThresholdBytes;
        this.compressTargetSizeMb = compressTargetSizeMb;
        this.compressTargetBitrate = compressTargetBitrate;
        this.demoteOnServerDied = demoteOnServerDied;
        this.cameraFrontEnabled = cameraFrontEnabled;
        this.previewSizeFallbackEnabled = previewSizeFallbackEnabled;
    }

    private static final String TAG = "Trade.ShootVideoConfig";

    /**
     * Each numeric key is checked on its own: maxFileSizeMb 40 keeps the 10 MB default while
     * compressThresholdMb 8 still becomes 8 MB. Booleans are taken as given and are false when
     * absent.
     */
    public static ShootVideoConfig load() {
        long defaultMaxBytes = 10 * 1024 * 1024L;
        try {
            String json = TPMmkvUtil.getString("trade_shoot_video_config", "");
            long maxFileSizeBytes = defaultMaxBytes;
            boolean compressEnabled = false;
            long compressThresholdBytes = mbToBytes(6);
            int compressTargetSizeMb = 6;
            int compressTargetBitrate = 800 * 1000;
            // 开关默认关闭
            boolean demoteOnServerDied = false;
            boolean cameraFrontEnabled = false;
            boolean previewSizeFallbackEnabled = false;
            // An empty or missing value skips parsing and returns the defaults.
            if (!TextUtils.isEmpty(json)) {
                // Malformed JSON throws here and ends in the catch branch, resetting every field;
                // an unknown key is simply ignored.
                JSONObject obj = new JSONObject(json);
                int configuredMb = obj.optInt("maxFileSizeMb", 10);
                // Accepted range is 1 to 32 MB inclusive; anything else, including a non-numeric
                // value read as 10 by optInt, keeps the default.
                if (configuredMb >= 1 && configuredMb <= 32) {
                    maxFileSizeBytes = mbToBytes(configuredMb);
                }
                compressEnabled = obj.optBoolean("compressEnabled", false);
                int configuredThresholdMb = obj.optInt("compressThresholdMb", 6);
                if (configuredThresholdMb >= 1 && configuredThresholdMb <= 32) {
                    compressThresholdBytes = mbToBytes(configuredThresholdMb);
                }
                int configuredCompressTargetMb = obj.optInt("compressTargetSizeMb", 6);
                if (configuredCompressTargetMb >= 1 && configuredCompressTargetMb <= 32) {
                    compressTargetSizeMb = configuredCompressTargetMb;
                }
                int configuredBitrate = obj.optInt("compressTargetBitrate", 800 * 1000);
                // Accepted range is 200,000 to 5,000,000 bps; a value outside it keeps 800,000.
                if (configuredBitrate >= 200 * 1000 && configuredBitrate <= 5_000_000) {
                    compressTargetBitrate = configuredBitrate;
                }
                demoteOnServerDied = obj.optBoolean("demoteOnServerDied", false);
                cameraFrontEnabled = obj.optBoolean("cameraFrontEnabled", false);
                previewSizeFallbackEnabled = obj.optBoolean("previewSizeFallbackEnabled", false);
            }
            return new ShootVideoConfig(maxFileSizeBytes, compressEnabled, compressThresholdBytes,
                    compressTargetSizeMb, compressTargetBitrate,
                    demoteOnServerDied, cameraFrontEnabled, previewSizeFallbackEnabled);
        } catch (Throwable error) {
            // 读取或解析异常时回退默认值
            QLog.e(TAG, "[load] parse failed, fallback to default: " + error.getMessage());
            // These values match the defaults set above, so a parse failure and an empty config
            // behave the same.
            return new ShootVideoConfig(defaultMaxBytes, false, mbToBytes(6), 6, 800 * 1000,
                    false, false, false);
        }
    }

    /**
     * Spreads the target size over the duration in whole seconds and subtracts a fixed 128,000
     * bps. For 6 MB over 60 s: 6,291,456 bytes × 8 / 60 = 838,860, minus 128,000 gives 710,860. A
     * non-positive target or duration returns the configured fallback.
     */
    public int calcTargetBitrate(long videoDurationMs) {
        if (compressTargetSizeMb <= 0 || videoDurationMs <= 0) {
            return compressTargetBitrate;
        }
        // Integer division: 999 ms gives 0 and falls back, while 1,500 ms counts as 1 s.
        long durationSec = videoDurationMs / 1000;
        if (durationSec <= 0) {
            return compressTargetBitrate;
        }
        long targetBytes = (long) compressTargetSizeMb * 1024 * 1024;
        long videoBps = (targetBytes * 8L / durationSec) - 128 * 1000L;
        // 6 MB over 600 s gives 83,886 − 128,000, which is below the floor, so 200,000 is
        // returned.
        if (videoBps < 200 * 1000L) {
            return 200 * 1000;
        }
        if (videoBps > 5_000_000L) {
            return 5_000_000;
        }
        return (int) videoBps;
    }

    /**
     * The long multiplication keeps the result from overflowing int for larger values.
     */
    private static long mbToBytes(int mb) {
        return mb * 1024L * 1024L;
    }
}

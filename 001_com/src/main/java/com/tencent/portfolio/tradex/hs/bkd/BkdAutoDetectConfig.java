package com.tencent.portfolio.tradex.hs.bkd;

import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * 自动识别 - 总开关
 * <p>
 * 读取 MMKV key {@code trade_bkd_auto_detect_enabled}，默认 false。
 */
public final class BkdAutoDetectConfig {

    /**
     * Not cached here; every call reads the MMKV value again.
     */
    public static boolean isAutoDetectEnabled() {
        return TPMmkvUtil.getBoolean("trade_bkd_auto_detect_enabled", false);
    }
}

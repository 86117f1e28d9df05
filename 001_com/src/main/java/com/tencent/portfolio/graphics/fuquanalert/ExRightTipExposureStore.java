/*
 * Keeps a per-code, per-date boolean in MMKV marking that the ex-rights tip was shown; hasShown
 * and markShown both build the key with buildKey so reads and writes match.
 */
package com.tencent.portfolio.graphics.fuquanalert;

import android.text.TextUtils;

import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * 除权提示的曝光记录，按股票代码与除权日期去重。
 *
 * key：exright_tip_shown_<code>_<compactDate>
 * value：Boolean true
 */
public final class ExRightTipExposureStore {

    /**
     * 拼装 key。
     */
    public static String buildKey(String code, String compactDate) {
        // Example: buildKey("X", "Y") gives "exright_tip_shown_X_Y".
        return "exright_tip_shown_" + code + "_" + compactDate;
    }

    /**
     * 是否已曝光过。入参为空（code/compactDate）时按"已曝光"处理（即返回 true）。
     */
    public static boolean hasShown(String code, String compactDate) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(compactDate)) {
            // Treating missing input as shown makes callers such as
            // ExRightTipResolver.findCandidate suppress the tip.
            return true;
        }
        return TPMmkvUtil.getBoolean(buildKey(code, compactDate), false);
    }

    /**
     * 写入"已曝光"标记；入参为空时忽略。
     */
    public static void markShown(String code, String compactDate) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(compactDate)) {
            return;
        }
        TPMmkvUtil.putBoolean(buildKey(code, compactDate), true);
    }
}

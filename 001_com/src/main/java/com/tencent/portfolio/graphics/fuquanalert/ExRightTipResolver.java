/*
 * Builds the ex-rights tip text and picks a tip candidate from K-line data. findCandidate chains
 * the checks: it locates a tagged bar through FuQuanAlertCoordinator.findTipIndex, derives a
 * compact date key, rejects codes already recorded by ExRightTipExposureStore, and then combines
 * label, tag and display date into the text.
 */
package com.tencent.portfolio.graphics.fuquanalert;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;

import java.util.Locale;

/**
 * 除权提示：日期格式化、类型标签与文案拼装，以及候选提示的筛选。
 *
 * 可视窗口内的除权 K 线查找复用 {@link FuQuanAlertCoordinator#findTipIndex}；
 * 曝光去重交给 {@link ExRightTipExposureStore#hasShown}。
 */
public final class ExRightTipResolver {

    /**
     * 紧凑日期（yyyyMMdd），用作曝光记录的 key。
     */
    public static String formatCompactDate(GKlineItem item) {
        if (item == null) {
            return "";
        }
        // Fields are zero-padded to 4, 2 and 2 digits, so month 3 and day 7 become "03" and "07"
        // and the key keeps a fixed width.
        return String.format(Locale.US, "%04d%02d%02d",
                item.getYear(), item.monthKey, item.dayKey);
    }

    /**
     * 拼装用于文案的日期字符串（yyyy-MM-dd）。
     */
    public static String formatDisplayDate(GKlineItem item) {
        if (item == null) {
            return "";
        }
        return String.format(Locale.US, "%04d-%02d-%02d",
                item.getYear(), item.monthKey, item.dayKey);
    }

    /**
     * 按代码的市场类型返回类型标签：
     *   - 3 → 【拆合股】
     *   - 2 → 【供股】
     *   - 其它值及空代码 → 【送配股】
     */
    public static String getTypeLabel(String code) {
        if (TextUtils.isEmpty(code)) {
            return "【送配股】";
        }
        // Only the market type reported by StockCode decides the label; values other than 2 and 3
        // fall through to the default.
        StockCode sc = new StockCode(code);
        if (sc.getMarketType() == 3) {
            return "【拆合股】";
        }
        if (sc.getMarketType() == 2) {
            return "【供股】";
        }
        return "【送配股】";
    }

    /**
     * 拼装除权提示文案。当 item 为空或 {@code item.tag} 为空时返回空串。
     */
    public static String buildTipText(String code, GKlineItem item) {
        if (item == null || TextUtils.isEmpty(item.tag)) {
            return "";
        }
        String label = getTypeLabel(code);
        String date = formatDisplayDate(item);
        // The result is the label, then the raw tag, then the fixed 除权日 text and the yyyy-MM-dd
        // date, with no separator between label and tag.
        return label + item.tag + "，除权日" + date;
    }

    /**
     * 判定当前 K 线数据是否需要展示除权提示，并打包通过筛选的候选（含文案与 compactDate）。
     *
     * 以下情况返回 null：
     *   - code 为空、data 为空或 fuquanOn 为 false
     *   - rightType != 0
     *   - 可视窗口内无除权 K 线
     *   - 除权 K 线的除权描述为空
     *   - compactDate 为空
     *   - 该代码在该除权日已曝光过
     *   - 文案为空
     */
    public static ExRightTipCandidate findCandidate(String code,
                                                    GKlinesData data,
                                                    boolean fuquanOn,
                                                    boolean isVolJettonOpened) {
        if (TextUtils.isEmpty(code) || data == null || !fuquanOn) {
            return null;
        }
        if (data.rightType != 0) {
            return null;
        }
        // isFullScreen is fixed to false, so the scan uses the 60-bar window, or 40 when
        // isVolJettonOpened is true.
        int tipIndex = FuQuanAlertCoordinator.findTipIndex(data, false, isVolJettonOpened);
        if (tipIndex < 0) {
            return null;
        }
        GKlineItem item = data.klines.get(tipIndex);
        // findTipIndex accepts any non-null tag, so an empty tag is rejected here.
        if (item == null || TextUtils.isEmpty(item.tag)) {
            return null;
        }
        String compactDate = formatCompactDate(item);
        if (TextUtils.isEmpty(compactDate)) {
            return null;
        }
        // Only reads the flag; nothing here writes it, so the same candidate keeps coming back
        // until markShown is called for this code and date.
        if (ExRightTipExposureStore.hasShown(code, compactDate)) {
            return null;
        }
        String tipText = buildTipText(code, item);
        if (TextUtils.isEmpty(tipText)) {
            return null;
        }
        return new ExRightTipCandidate(code, compactDate, tipText);
    }
}

package com.tencent.portfolio.graphics.data;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;

/**
 * Trend line data transformation layer for K-line charts.
 */
public class GraphTrendDataConverter {

    /**
     * Checks whether the trend indicator is enabled and applicable.
     */
    public static boolean isTrendEnabled(GKlinesData klineData) {
        // Trend lines are computed only for labelType 0 (day lines) when the setting is on.
        return (MDMG.getComponent(SettingComponent.class).isOpenZnhxTrend()) && (klineData.labelType == 0);
    }

    /**
     * Run trend line calculations on K-line data.
     * Marks trend reversal points (5% threshold) and interpolates between them.
     */
    public static void applyTrendAnalysis(GKlinesData klineData) {
        try {
            if (isTrendEnabled(klineData)) {
                markTrendExtremes(klineData);
                interpolateTrendGaps(klineData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mark local highs and lows in the K-line data using a 5% reversal threshold.
     * Identifies uptrends and downtrends and flags swing points.
     */
    private static void markTrendExtremes(GKlinesData klineData) {
        GKlinesArray klines = klineData.klines;
        // Starts one past the start index. The range must hold at least two items, because the
        // first and second are read without a bounds check.
        int start = klines.currentIndex() + 1;
        int idx = start;
        GKlineItem lastMark = klines.get(idx);
        lastMark.resetTrend();
        lastMark.hasTrendDot = true;
        idx++;
        int zs = 0;

        while (idx <= klines.endIndex()) {
            GKlineItem cur = klines.get(idx);
            cur.resetTrend();
            double changeRatio;
            if (1 == zs) {
                // Uptrend; check for 5% pullback
                if (cur.closePrice >= lastMark.closePrice) {
                    // In a trend, only the latest extreme stays marked; the earlier one is
                    // unmarked as the trend extends.
                    lastMark.hasTrendDot = false;
                    lastMark = cur;
                    lastMark.hasTrendDot = true;
                } else {
                    // Dividing by abs() keeps the sign of the ratio right for negative prices. A
                    // zero mark price yields an infinite or NaN ratio.
                    changeRatio = (cur.closePrice - lastMark.closePrice) / Math.abs(lastMark.closePrice);
                    // The float literal is 0.05 widened to double. For example, a mark at 100
                    // flips to a downtrend at a close of 95 or below.
                    if (changeRatio <= -0.05000000074505806) {
                        lastMark = cur;
                        lastMark.hasTrendDot = true;
                        zs = -1; // switch to downtrend
                    }
                }
            } else if (-1 == zs) {
                // Downtrend; check for 5% reversal
                if (cur.closePrice <= lastMark.closePrice) {
                    lastMark.hasTrendDot = false;
                    lastMark = cur;
                    lastMark.hasTrendDot = true;
                } else {
                    changeRatio = (cur.closePrice - lastMark.closePrice) / Math.abs(lastMark.closePrice);
                    if (changeRatio >= 0.05000000074505806) {
                        lastMark = cur;
                        lastMark.hasTrendDot = true;
                        zs = 1; // switch to uptrend
                    }
                }
            } else {
                // No trend yet
                changeRatio = (cur.closePrice - lastMark.closePrice) / Math.abs(lastMark.closePrice);
                if (changeRatio >= 0.05000000074505806) {
                    lastMark = cur;
                    lastMark.hasTrendDot = true;
                    zs = 1;
                } else if (changeRatio <= -0.05000000074505806) {
                    lastMark = cur;
                    lastMark.hasTrendDot = true; // downtrend start
                    zs = -1;
                }
            }
            idx++;
        }
        if (zs == 0) {
            // no trend reversal point found
            lastMark.hasTrendDot = false;
        }
    }

    /**
     * Interpolate trend line values between marked reversal points.
     */
    private static void interpolateTrendGaps(GKlinesData klineData) {
        GKlinesArray klines = klineData.klines;
        int idx1 = klines.currentIndex() + 1;

        int startIndex = -1; // interpolation start index
        int endIndex = -1; // interpolation end index
        for (int i = idx1; i <= klines.endIndex(); i++) {
            if (-1 == startIndex) {
                startIndex = findNextMarked(i, klines);
            }
            if (-1 == endIndex) {
                // If startIndex is -1, the search starts at index 0, and the later endIndex >
                // startIndex check still applies.
                endIndex = findNextMarked(startIndex + 1, klines);
            }
            if (endIndex > startIndex) {
                interpolateRange(startIndex, endIndex, klines);
                // The loop's i++ moves on past the end point, and that point then serves as the
                // next segment's start.
                i = endIndex;
                startIndex = endIndex;
                endIndex = -1;
            }
        }
    }

    /**
     * Find the next K-line item that has been marked as a trend reversal point.
     */
    private static int findNextMarked(int startIndex, GKlinesArray klines) {
        for (int i = startIndex; i <= klines.endIndex(); i++) {
            GKlineItem mm = klines.get(i);
            if (mm.hasTrendDot) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Interpolates linearly between two marked points.
     */
    private static void interpolateRange(
            int startIndex, int endIndex, GKlinesArray klines) {
        if (startIndex < endIndex) {
            GKlineItem m1 = klines.get(startIndex);
            GKlineItem m2 = klines.get(endIndex);
            double base = m1.closePrice;
            double delta = m2.closePrice - m1.closePrice;
            // endIndex > startIndex is guaranteed here, so div is never zero.
            double div = endIndex - startIndex;
            double step = delta / div;
            for (int i = startIndex; i <= endIndex; i++) {
                GKlineItem item = klines.get(i);
                // For example, closes 10 at index 2 and 16 at index 5 give step 2, so the values
                // are 10, 12, 14, 16; both end points are included.
                double d = base + (i - startIndex) * step;
                item.trendValue = d;
            }
        }
    }
}

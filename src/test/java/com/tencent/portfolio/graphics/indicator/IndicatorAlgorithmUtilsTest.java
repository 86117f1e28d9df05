package com.tencent.portfolio.graphics.indicator;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chart's indicators read each candle's close, high, low and volume: BOLL's middle band is
 * the average of the closes, OBV adds the volume of an up day and takes off that of a down day,
 * W&R measures the close against the window's highest high and lowest low.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorAlgorithmUtilsTest {

    private static final int N = 25;

    private static float close(int i) {
        return 10 + i * 0.1f + (i % 3) * 0.2f;
    }

    private static GKlinesArray candles() {
        GKlinesArray klines = new GKlinesArray();
        klines.clear();
        // The array fills from its end downward, the newest candle at endIndex.
        for (int i = N - 1; i >= 0; i--) {
            GKlineItem item = new GKlineItem();
            item.openPrice = 10 + i * 0.1f;
            item.closePrice = close(i);
            item.highPrice = Math.max(item.openPrice, item.closePrice) + 0.5f;
            item.lowPrice = Math.min(item.openPrice, item.closePrice) - 0.4f;
            item.volume = 1000 + 10 * i;
            item.yearKey = 2024;
            item.flagsA = 1;
            item.flagsB = (byte) (i + 1);
            klines.add(item);
        }
        return klines;
    }

    private static GKlineItem last(GKlinesArray klines) {
        return klines.get(klines.endIndex());
    }

    @Test
    public void indicatorsReadCloseHighLowAndVolume() {
        GKlinesArray klines = candles();
        assertEquals(N, klines.size());

        IndicatorAlgorithmUtils.calculateByType(260, klines, klines.size(), 1);
        float sum = 0;
        for (int i = N - 20; i < N; i++) {
            sum += close(i);
        }
        assertEquals(sum / 20, last(klines).maValue2, 1e-3);

        IndicatorAlgorithmUtils.calculateByType(262, klines, klines.size(), 1);
        float obv = 0;
        for (int i = 1; i < N; i++) {
            obv += close(i) > close(i - 1) ? 1000 + 10 * i : close(i) < close(i - 1) ? -(1000 + 10 * i) : 0;
        }
        assertEquals(obv, last(klines).maValue1, 1e-2);

        IndicatorAlgorithmUtils.calculateByType(259, klines, klines.size(), 1);
        float high = Float.NEGATIVE_INFINITY;
        float low = Float.POSITIVE_INFINITY;
        for (int i = N - 10; i < N; i++) {
            GKlineItem item = klines.get(klines.endIndex() - (N - 1 - i));
            high = Math.max(high, item.highPrice);
            low = Math.min(low, item.lowPrice);
        }
        assertEquals(100 * (high - close(N - 1)) / (high - low), last(klines).maValue1, 1e-2);
    }
}

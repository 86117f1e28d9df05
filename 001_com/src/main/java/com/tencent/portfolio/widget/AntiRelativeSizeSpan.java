/*
 * Scales text by a fixed factor and shifts the baseline by the height the scaling removes. As a
 * result the smaller text keeps its top edge level with the surrounding text instead of sitting on
 * the shared baseline.
 */
package com.tencent.portfolio.widget;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 按比例缩放文字，并调整基线以补偿缩放带来的高度变化
 */
public class AntiRelativeSizeSpan extends MetricAffectingSpan {
    /**
     * Factor applied to the current text size; 0.5 halves it.
     */
    private final float mProportion;

    public AntiRelativeSizeSpan(float proportion) {
        mProportion = proportion;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        updateAnyState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        updateAnyState(paint);
    }

    /**
     * Used for both measuring and drawing, so layout and painting see the same size and shift.
     */
    private void updateAnyState(TextPaint ds) {
        // 获取原先文字大小
        Rect rect = new Rect();
        ds.getTextBounds("1A", 0, 2, rect);
        // Top minus bottom, so this holds the negative of the original "1A" height.
        int orginHeight = rect.top - rect.bottom;
        // 设置文字大小
        ds.setTextSize(ds.getTextSize() * mProportion);
        // 获取调整大小后文字大小
        ds.getTextBounds("1A", 0, 2, rect);
        // Since factHeight is positive, the shift added below equals new height minus old height.
        // Shrinking from 20 px to 10 px gives -10, which raises the glyphs by 10 px.
        int factHeight = rect.bottom - rect.top;
        // 设置位移补全被缩小的文字的高位
        ds.baselineShift += orginHeight + factHeight;
    }
}

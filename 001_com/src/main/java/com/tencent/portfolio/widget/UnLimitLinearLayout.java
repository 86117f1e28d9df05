/*
 * Lays out its children without a width cap from the parent. onMeasure replaces the width spec
 * with AT_MOST and the largest size a spec can hold, so the row takes the width its children ask
 * for. Height still follows the parent's spec.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 宽度不受父布局测量约束的 LinearLayout
 */
public class UnLimitLinearLayout extends LinearLayout {

    public UnLimitLinearLayout(Context context) {
        super(context);
    }

    public UnLimitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnLimitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 宽度改用 AT_MOST 模式下的最大尺寸测量，高度测量规格保持不变
     *
     * @param widthMeasureSpec  原始宽度测量规格（不使用）
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // (1 << 29) - 1 is 536870911, a size that fits in the measure spec's size bits next to the
        // mode bits.
        super.onMeasure(MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST), heightMeasureSpec);
    }
}

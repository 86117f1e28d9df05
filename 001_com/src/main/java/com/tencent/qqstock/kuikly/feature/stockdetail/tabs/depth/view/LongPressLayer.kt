/*
 * Adds, inside a condition view, an absolutely positioned canvas whose drawing is done by
 * LongPressTouchDrawer for the same chart view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Canvas

/** 长按反馈层：绝对定位的 Canvas，按手指横坐标绘制指示线并回填长按数据。 */
internal class LongPressLayer(
    private val ctx: ETFDepthDiscountRatioView,
) : ((ConditionView) -> Unit) {
    override fun invoke(cv: ConditionView) {
        cv.Canvas(CanvasAbsoluteAttrSetter, LongPressTouchDrawer(ctx))
    }
}

/*
 * Reports whether the long-press panel should show: true only while touchModel is non-null, which
 * the touch text attrs dereference with !!.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 长按悬浮信息面板呈现条件 */
internal class TouchModelPresentCheck(private val view: ETFDepthPerformanceView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.touchModel != null
    }
}

/*
 * Turns a DivView into a divider by applying a DividerAttr bound to the same ETFDepthBaseInfoView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * ETF深度基本信息视图的视图构建块 - 分割线视图。
 * 创建一个带有特定样式的分割线视图。
 *
 * @property view ETF深度基本信息视图实例引用
 */
class DividerBlock(private val view: ETFDepthBaseInfoView) : (DivView) -> Unit {
    /**
     * Only attributes are set here; no children or events are added.
     */
    override fun invoke(divView: DivView) {
        // 应用分割线的样式属性
        divView.attr(DividerAttr(view))
    }
}

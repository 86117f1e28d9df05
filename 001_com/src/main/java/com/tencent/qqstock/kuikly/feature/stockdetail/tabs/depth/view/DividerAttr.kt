/*
 * Styles a DivAttr as a thin divider line with a fixed height, symmetric vertical margins and a
 * color taken from the owning view's theme, used as an attr lambda by DividerBlock.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * ETF深度基本信息视图的分割线样式属性。
 * 定义分割线的高度、背景颜色和边距。
 *
 * @property view ETF深度基本信息视图实例引用
 */
class DividerAttr(private val view: ETFDepthBaseInfoView) : (DivAttr) -> Unit {
    /**
     * Reads view.theme each time it is invoked, so the color follows whatever theme the view holds
     * then.
     */
    override fun invoke(divAttr: DivAttr) {
        // 设置分割线的高度为0.5dp（超细线）
        divAttr.height(0.5f)
        // 设置分割线的背景颜色为浅色分割线颜色
        divAttr.backgroundColor(view.theme.lightDivider)
        // 设置上方边距为8dp
        divAttr.marginTop(8f)
        // 设置下方边距为8dp
        divAttr.marginBottom(8f)
    }
}

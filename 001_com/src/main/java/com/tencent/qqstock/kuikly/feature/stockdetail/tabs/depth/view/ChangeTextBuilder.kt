/*
 * Attaches ChangeTextAttr with the shared ctx to a TextView; the placeholder, sign and color logic
 * all live in that attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

/**
 * 涨跌幅文本构建器
 * 构建涨跌幅文本，根据数值正负自动确定颜色
 */
internal class ChangeTextBuilder(
    private val ctx: ETFDepthPerformanceView
) : (TextView) -> Unit { // 实现Kuikly视图配置接口
    
    override fun invoke(changeText: TextView) { // 配置文本视图
        changeText.attr(ChangeTextAttr(ctx)) // 应用涨跌幅文本属性配置器
    }
}

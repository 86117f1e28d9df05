/*
 * A stateless gap view that needs no ctx, so a single object instance serves every use and applies
 * SeparatorWidthAttr's fixed width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * 分隔符构建器
 * 构建两段文本之间的间距
 */
internal object SeparatorBuilder : (DivView) -> Unit { // 实现Kuikly视图配置接口，使用object实现单例模式
    
    override fun invoke(separator: DivView) { // 配置Div视图
        separator.attr(SeparatorWidthAttr) // 应用分隔符宽度属性
    }
}

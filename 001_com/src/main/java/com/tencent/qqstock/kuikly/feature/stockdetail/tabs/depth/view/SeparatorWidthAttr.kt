/*
 * Sets a fixed 4f width without any screen-scaling helper, unlike the scaled heights and font
 * sizes used by the other attrs here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 分隔符宽度属性配置器
 * 配置分隔符的宽度属性，使用object实现单例模式
 */
internal object SeparatorWidthAttr : (DivAttr) -> Unit { // 实现Kuikly属性配置接口
    
    override fun invoke(separatorWidthAttr: DivAttr) { // 配置Div属性
        separatorWidthAttr.width(4f) // 配置宽度
    }
}

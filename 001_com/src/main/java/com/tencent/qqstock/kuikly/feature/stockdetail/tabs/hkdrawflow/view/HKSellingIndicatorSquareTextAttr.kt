package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * HKSellingView 方块图例标签文字样式，生成 [TextAttr] 的 DSL 回调。
 *
 * TextAttr 系列：文本、字号、颜色
 *
 * @param label 标签文字
 * @param view 所属 HKSellingView 实例，用于字号换算和获取主题颜色
 */
internal class HKSellingIndicatorSquareTextAttr(private val label: String, private val view: HKSellingView) : (TextAttr) -> Unit
{
    override fun invoke(attr: TextAttr)
    {
        with(attr)
        {
            text(label)
            fontSize(view.scaleLimitedGear5(12f))
            // The colour is read from the current theme on every invoke, so reapplying this
            // callback picks up theme changes.
            color(view.theme.lightGray)
        }
    }
}

/*
 * Styles the placeholder container as a column that centres its content on both axes. It pads the
 * top by a density-scaled amount and uses the theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 占位视图容器的样式设置闭包
 */
internal class EmptyViewContainerAttr(
    private val stockView: SearchStockView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // flex(1f) lets the container take the remaining space, so centring works within the whole
        // list area.
        attr.flex(1f)
        attr.flexDirectionColumn()

        // 内容垂直居中
        attr.justifyContentCenter()
        attr.alignItemsCenter()

        // 顶部推一段距离
        attr.paddingTop(stockView.scaleForDensity(60f))

        // 背景色
        attr.backgroundColor(stockView.theme.contentLayer)
    }
}

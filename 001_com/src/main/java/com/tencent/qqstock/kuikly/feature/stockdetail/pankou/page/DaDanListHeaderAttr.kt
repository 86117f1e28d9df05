/*
 * Lays out the list header as a horizontal row with children centred vertically. Padding is
 * density-scaled: 15 on the left and right and 14 at the bottom, with no top padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 大单列表表头属性
 *
 */
internal class DaDanListHeaderAttr(private val ctx: FenJiaDaDanPage) : (DivAttr) -> Unit {

    /**
     * 初始化属性
     */
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        attr.paddingBottom(ctx.scaleForDensity(14f))
    }
}

/*
 * Styles one indicator dot from its position. The current dot is 1.5 times wider and uses the
 * theme's light gray, while the others use the configured size and the heavy divider color.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.BasePager

internal class PagerIndicatorViewIndicatorItemAttrHandler(
    private val index: Int,
    private val ctx: PagerIndicatorView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.borderRadius(16f)
        attr.margin(2f)
        // With the default 7 by 3 size, the current dot is 10.5 wide and the others are 7, all 3
        // high.
        if (index == ctx.currentIndexInternal) {
            attr.size(
                width = ctx.attr.indicatorItemWidth * 1.5f,
                height = ctx.attr.indicatorItemHeight,
            )
            // The pager must be a BasePager for this theme lookup to succeed.
            attr.backgroundColor((ctx.pager as BasePager).theme.lightGray)
        } else {
            attr.size(
                width = ctx.attr.indicatorItemWidth,
                height = ctx.attr.indicatorItemHeight,
            )
            attr.backgroundColor((ctx.pager as BasePager).theme.heavyDivider)
        }
    }
}

/*
 * Pins a hairline across the bottom of its parent using absolute position and zero left, right and
 * bottom insets, 0.5 units high in the light divider color.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class DividerAttr(
    private val ctx: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.left(0f)
        attr.right(0f)
        attr.bottom(0f)
        attr.height(ctx.scaleForView(0.5f))
        attr.backgroundColor(ctx.theme.lightDivider)
    }
}

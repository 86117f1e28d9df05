/*
 * Styles the name column: flex_2 set to 1.0, children stacked vertically, and a left margin of 10
 * scaled for screen density.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class NameColumnAttr(private val ctx: SearchUserCellView) : (DivAttr) -> Unit {

    override fun invoke(root: DivAttr) {
        root.flex_2(1.0f)
        root.flexDirectionColumn()
        root.marginLeft(ctx.scaleForDensity(10f))
    }
}

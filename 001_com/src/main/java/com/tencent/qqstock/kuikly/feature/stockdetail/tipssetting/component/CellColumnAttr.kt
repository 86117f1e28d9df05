/*
 * Styles a div as a vertical flex column on the owning cell's theme contentLayer background, read
 * from the cell each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr

internal class CellColumnAttr(private val ctx: TipsItemCellView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}

package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * The holder table's header row style, written from its caller (HeaderRowView): one row with the
 * same side padding as the data rows' RowStyleAttr, so the header's columns stand over theirs.
 */
internal class HeaderRowAttr(private val ctx: HKBriefStockHolderView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        attr.height(ctx.scaleForDensity(30f))
    }
}

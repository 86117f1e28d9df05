/*
 * Column layout attrs that stack children vertically, stretch across the parent and use the
 * theme's contentLayer as the background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

class ColumnLayoutAttr(private val ctx: Lv2AllHqGraphView) : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.flexDirectionColumn()
        it.alignSelfStretch()
        it.backgroundColor(ctx.theme.contentLayer)
    }
}

/*
 * Makes the header a column that stretches across its parent's cross axis and is filled with the
 * theme's contentLayer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal class FenJiaHeaderAttr(private val ctx: FenJiaDaDanPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}

/*
 * Lays out the sell list as a flexible column that fills the remaining space, showing the scroll
 * indicator unless pagerData reports isOhOs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.ListAttr

internal class HangqingListAttrSetup(
    private val ctx: Lv2PankouModuleView
) : (ListAttr) -> Unit {

    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.showScrollerIndicator(!ctx.pagerData.isOhOs())
    }
}

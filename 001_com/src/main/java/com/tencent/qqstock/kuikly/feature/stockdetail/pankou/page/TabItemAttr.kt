/*
 * Styles one tab item as an equal-width cell of the tab bar, 40 scaled units tall, with its
 * content centered both ways.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TabItemAttr(
    private val page: FenJiaDaDanPage
) : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.DivAttr) {
        // Every item gets flex(1f), so the tabs share the row width equally.
        attr.flex(1f)
        attr.height(page.scaleForDensity(40f))
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}

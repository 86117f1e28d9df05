/*
 * Styles the selected tab's indicator as a bar of the given width, 3 scaled units tall, with a
 * 1-unit corner radius in the primary color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TabIndicatorAttr(
    private val indicatorWidth: Float,
    private val page: FenJiaDaDanPage
) : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.DivAttr) {
        // 指示器在 Tab Item 内水平居中
        attr.alignSelfCenter()
        // The width comes from the caller and is used unscaled here, unlike the height and radius,
        // which go through scaleForDensity.
        attr.width(indicatorWidth)
        attr.height(page.scaleForDensity(3f))
        attr.backgroundColor(page.theme.primary)
        attr.borderRadius(page.scaleForDensity(1f))
    }
}

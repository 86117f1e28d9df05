/*
 * Styles the outer header container as a stretched column. It has 15 padding on each side, 14 at
 * the bottom, none on top, and the theme content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SortHeaderAttr(
    private val page: FenJiaDaDanPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionColumn()
        attr.paddingBottom(page.scaleForDensity(14f))
        attr.paddingLeft(page.scaleForDensity(15f))
        attr.paddingRight(page.scaleForDensity(15f))
        attr.backgroundColor(page.theme.contentLayer)
    }
}

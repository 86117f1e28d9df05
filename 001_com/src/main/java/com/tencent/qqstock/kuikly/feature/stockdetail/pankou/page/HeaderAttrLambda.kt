/*
 * Styles the header container as a full-width column whose background is the page theme's
 * contentLayer color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal class HeaderAttrLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionColumn()
        attr.backgroundColor(fenJiaPage.theme.contentLayer)
    }
}

/*
 * Sets up the common title with a fixed main title, an empty subtitle, an arrow and no tips icon.
 */
package com.tencent.qqstock.kuikly.feature.market.view

internal object HsjMainListCommonTitleAttr : (CommonTitleViewAttr) -> Unit {
    override fun invoke(attr: CommonTitleViewAttr) {
        attr.mainTitleStr = "热门板块"
        attr.subTitleStr = ""
        attr.showArrow = true
        attr.showTipsIcon = false
    }
}

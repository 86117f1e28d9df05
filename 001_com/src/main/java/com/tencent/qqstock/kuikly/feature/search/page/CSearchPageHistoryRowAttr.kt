/*
 * Lays out a full-width row 45 density-scaled units tall, padded 15 left and 19 right. Its
 * children sit vertically centred and pushed to both ends, on the theme's content layer colour.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CSearchPageHistoryRowAttr(private val page: CSearchPage) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.alignSelfStretch()
        p1.height(page.scaleForDensity(45f))
        p1.paddingLeft(page.scaleForDensity(15f))
        p1.paddingRight(page.scaleForDensity(19f))
        p1.flexDirectionRow()
        p1.alignItemsCenter()
        p1.justifyContentSpaceBetween()
        p1.backgroundColor(page.theme.contentLayer)
    }
}

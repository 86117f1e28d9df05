package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

/**
 * Outer container attributes for the AI entry row.
 */
internal class AiEntryRowAttr(
    private val page: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        // Height is the capped 30-unit text height plus a density-scaled 12 that matches the bottom
        // padding, so the card keeps 30 scaled units of room.
        attr.height(page.scaleLimitedGear3(30f) + page.scaleForDensity(12f))
        attr.paddingLeft(page.scaleForDensity(15f))
        attr.paddingRight(page.scaleForDensity(15f))
        attr.paddingBottom(page.scaleForDensity(12f))
        attr.flexDirectionRow()
        attr.backgroundColor(page.theme.contentLayer)
    }
}

/*
 * Styles the DivAttr handed to it as the badge's outer box, reading sizes, theme colour and
 * scaling from the shared page.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.theme.withAlpha

/**
 * Outer badge container: fixed width, translucent red background, rounded corners and
 * centred content.
 */
internal class AiEntryBadgeAttr(
    private val page: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Width uses scaleLimitedGear3, like the entry's text sizes, while the corner radius uses
        // scaleForDensity.
        attr.width(page.scaleLimitedGear3(58f))
        attr.alignSelfStretch()
        // The theme red at 0.1 alpha gives a faint tint.
        attr.backgroundColor(withAlpha(page.theme.red, 0.1))
        attr.borderRadius(page.scaleForDensity(4f))
        attr.allCenter()
    }
}

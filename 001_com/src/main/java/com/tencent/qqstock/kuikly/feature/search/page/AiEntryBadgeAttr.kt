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
        // The width follows the font scale, so the badge widens together with its text.
        attr.width(scaleLimitedGear3(page, 58f))
        attr.alignSelfStretch()
        attr.backgroundColor(page.theme.red.withAlpha(0.1))
        attr.borderRadius(scaleForDensity(page, 4f))
        attr.allCenter()
    }
}

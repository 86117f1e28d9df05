/*
 * Styles the source label: the item's source string in theme white, a scaled size and line height,
 * and a capped width.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class SourceTextAttr(
    private val item: NormalListItem,
    private val page: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.source)
        attr.fontSize(page.scaleLimitedGear3(12f))
        attr.color(page.theme.white)
        attr.lineHeight(page.scaleLimitedGear3(17f))
        attr.maxWidth(page.scaleLimitedGear3(225f))
        // Limiting the label to one line keeps a long source from growing the row's height.
        attr.lines(1)
    }
}

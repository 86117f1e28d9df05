/*
 * Styles the title in weight 600, theme white and at most two lines. Font size and line height use
 * the Gear5 scaling helpers, and the margins use the density helper.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class TitleTextAttr(
    private val item: NormalListItem,
    private val page: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.title)
        // Font size goes through scaleWithGear5 while line height goes through scaleLimitedGear5,
        // so the two are scaled by different helpers.
        attr.fontSize(page.scaleWithGear5(17f))
        attr.color(page.theme.white)
        attr.fontWeight600()
        attr.lineHeight(page.scaleLimitedGear5(24f))
        attr.lines(2)
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginBottom(page.scaleForDensity(4f))
    }
}

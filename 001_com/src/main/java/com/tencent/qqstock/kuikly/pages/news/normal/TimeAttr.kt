/*
 * Styles the item's time as white text, sized like the source and count labels, with a
 * density-scaled gap on its left.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class TimeAttr(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // BaseUtil formats item.time with the attribute's pager, so the shown text is a formatted
        // string rather than the raw time value.
        attr.text(BaseUtil.formatFormattedTimeAgo(attr.pager, item.time))
        attr.fontSize(ctx.scaleLimitedGear3(12f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleLimitedGear3(17f))
        attr.marginLeft(ctx.scaleForDensity(8f))
    }
}

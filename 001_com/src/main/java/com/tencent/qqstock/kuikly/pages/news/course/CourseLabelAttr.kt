package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Course label: text.
 */
internal class CourseLabelAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    /**
     * Font size and line height scale via scaleByGearOrTable, while margins use scaleDensity, so
     * spacing ignores the font gear.
     */
    override fun invoke(attr: TextAttr) {
        attr.text(item.label)
        attr.fontSize(scaleByGearOrTable(pageView, 14f))
        attr.color(pageView.theme.white)
        attr.lineHeight(scaleByGearOrTable(pageView, 17f))
        // The 5 left and 2.5 bottom margins are density-scaled offsets from the image.
        attr.marginLeft(scaleDensity(pageView, 5f))
        attr.marginBottom(scaleDensity(pageView, 2.5f))
    }
}

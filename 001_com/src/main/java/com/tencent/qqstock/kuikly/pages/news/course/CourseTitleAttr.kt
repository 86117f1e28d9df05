package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Course title: text.
 */
internal class CourseTitleAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    /**
     * Font size uses scaleByGearPlain and line height uses scaleByGear, unlike the other course
     * texts, which use scaleByGearOrTable.
     */
    override fun invoke(attr: TextAttr) {
        attr.text(item.title)
        attr.fontSize(scaleByGearPlain(pageView, 17f))
        attr.color(pageView.theme.white)
        attr.fontWeight600()
        attr.lineHeight(scaleByGear(pageView, 24f))
        // Titles are capped at two lines; longer text is cut at the second line.
        attr.lines(2)
        // The 15 left margin equals the row indent in CourseRowAttr, so title and row line up.
        attr.marginLeft(scaleDensity(pageView, 15f))
        attr.marginBottom(scaleDensity(pageView, 4f))
    }
}

/*
 * Styles the course source text: it shows item.source at 12f with 17f line height, in the theme's
 * white, limited to one line.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course source: text.
 */
internal class CourseSourceAttr(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.source)
        attr.fontSize(pageView.scaleLimitedGear3(12f))
        attr.color(pageView.theme.white)
        attr.lineHeight(pageView.scaleLimitedGear3(17f))
        // The maxWidth of 225f goes through scaleLimitedGear3, the same helper as the font size,
        // rather than scaleForDensity, and together with lines(1) it keeps long sources to one
        // line.
        attr.maxWidth(pageView.scaleLimitedGear3(225f))
        attr.lines(1)
    }
}

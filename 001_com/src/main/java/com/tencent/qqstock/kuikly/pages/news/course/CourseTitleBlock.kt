package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain

internal class CourseTitleBlock(
    private val item: CourseItemModel,
    private val view: CoursePageView,
) : (TextView) -> Unit {
    override fun invoke(block: TextView) {
        block.attr {
            text(item.title)
            fontSize(view.scaleByGear(17f))
            color(view.theme.white)
            fontWeight600()
            lineHeight(view.scaleByGearPlain(24f))
            // Titles longer than two lines are cut at the second line, so the block is at most 2 ×
            // 24 units tall before scaling.
            lines(2)
            marginLeft(view.scaleByGearOrTable(15f))
            marginBottom(view.scaleByGearOrTable(4f))
        }
    }
}

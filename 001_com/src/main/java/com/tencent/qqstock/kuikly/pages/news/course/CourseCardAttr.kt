/*
 * Styles the root view of one course card, using the item's focusImg as a stretched background and
 * rounding the corners by a density-scaled 4.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CourseCardAttr(
    private val ctx: CoursePageView,
    private val item: CourseItemModel,
) : (DivAttr) -> Unit {
    override fun invoke(view: DivAttr) {
        view.borderRadius(ctx.scaleForDensity(4f))
        view.backgroundImage(item.focusImg) {
            resizeStretch()
        }
        view.flexDirectionColumn()
        // A column with FLEX_END pushes any in-flow children to the card's bottom.
        view.justifyContent(FlexJustifyContent.FLEX_END)
    }

}

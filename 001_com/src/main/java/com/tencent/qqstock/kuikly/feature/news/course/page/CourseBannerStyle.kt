/*
 * Styles a course banner as a rounded box whose background is the item's focusImg. Children are
 * stacked in a column.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

class CourseBannerStyle(
    private val page: CoursePageView,
    private val item: CourseItemModel
) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.borderRadius(page.scaleForDensity(4f))
        // resizeStretch makes the image fill the box, whatever its aspect ratio.
        divAttr.backgroundImage(item.focusImg) {
            resizeStretch()
        }
        divAttr.flexDirectionColumn()
        // In a column layout, FLEX_END pushes the children down to the bottom edge of the banner.
        divAttr.justifyContent(FlexJustifyContent.FLEX_END)
    }
}

/*
 * Styles a focus-image card with density-scaled rounded corners, item.focusImg as the background
 * and its children laid out in a column.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 焦点图卡片属性：圆角、拉伸背景图，内容纵向底部对齐。
 */
internal class ItemFocusAttr(
    private val view: CoursePageView,
    private val item: CourseItemModel,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            borderRadius(view.scaleForDensity(4f))
            backgroundImage(item.focusImg) {
                // Stretch fills the card and ignores the image's aspect ratio.
                resizeStretch()
            }
            flexDirectionColumn()
            // FLEX_END in a column pushes the children to the bottom.
            justifyContent(FlexJustifyContent.FLEX_END)
        }
    }
}

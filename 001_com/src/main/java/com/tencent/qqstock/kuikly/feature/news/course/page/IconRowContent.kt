/*
 * Builds the icon row by styling the container and then adding the icon image, followed by the
 * label text.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class IconRowContent(private val ctx: CoursePageView, private val item: CourseItemModel) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(IconContainerAttr(ctx = ctx))
        with(view) {
            // Children are added in this order, so the image sits to the left of the label in the
            // row.
            addImage(IconImageBinder(ctx = ctx))
            // The lambda hands its receiver TextView to IconLabelBinder.
            addText { IconLabelBinder(item = item, ctx = ctx)(this) }
        }
    }
}

/*
 * Builds one course card in a DivView. It applies the card's own attributes first, then adds an
 * image child and then a label text child.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.image
import com.tencent.qqstock.kuikly.shared.widget.text

/**
 * Course card item: layout and content.
 */
internal class CourseItemView(
    private val pageView: CoursePageView,
    private val item: CourseItemModel,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CourseItemViewAttr(pageView))
        view.image(
            init = CourseItemImage(pageView),
        )
        // The label text is added after the image, so it follows the image in child order.
        view.text(
            init = CourseLabelView(item, pageView),
        )
    }
}

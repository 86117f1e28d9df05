/*
 * Supplies the body of a conditional block: invoking it on a ConditionView adds one text child,
 * built by CourseCommentCountView from the same item and page view.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course comment count: conditional render.
 */
internal class CourseCommentCountCondition(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.text(
            init = CourseCommentCountView(item, pageView),
        )
    }
}

/*
 * Supplies the body of a conditional block by adding one View child that CourseItemView builds.
 * The constructor takes the page view first and then the item, the reverse of the comment-count
 * classes.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.view.CourseItemView
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course item: conditional render.
 */
internal class CourseItemCondition(
    private val pageView: CoursePageView,
    private val item: CourseItemModel,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(
            init = CourseItemView(pageView, item),
        )
    }
}

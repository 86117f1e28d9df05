/*
 * Content for a condition branch: adds one View whose children are built by IconRowContent for
 * this page and item.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class IconRowCondition(private val ctx: CoursePageView, private val item: CourseItemModel) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(IconRowContent(ctx = ctx, item = item))
    }
}

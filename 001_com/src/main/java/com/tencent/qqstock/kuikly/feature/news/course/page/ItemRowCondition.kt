/*
 * Each time it is invoked, hands a new ItemRowBlock, built from the same page context and item, to
 * a on the given condition view.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 标签行条件内容。
 */
internal class ItemRowCondition(
    private val ctx: CoursePageView,
    private val item: CourseItemModel
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.a(ItemRowBlock(ctx = ctx, item = item))
    }
}

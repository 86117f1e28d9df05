/*
 * Returns true only when the item's comment count is positive, and false for zero or negative
 * counts.
 */
package com.tencent.qqstock.kuikly.pages.news.course
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class HasCommentsCondition(
    private val item: CourseItemModel,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.commentNum > 0
    }
}

/*
 * True only when the item's commentNum is above zero, so a count of zero or a negative count gives
 * false.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 评论数大于 0 条件。
 */
internal class HasComments(private val item: CourseItemModel) : () -> Boolean {
    override fun invoke(): Boolean = item.commentNum > 0
}

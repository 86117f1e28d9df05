/*
 * Returns true only when item.commentNum is positive, so zero or negative counts give false.
 */
package com.tencent.qqstock.kuikly.pages.news.course
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * Course: has comments condition.
 */
internal class CourseHasComments(private val item: CourseItemModel) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.commentNum > 0
    }
}

/*
 * A condition that is true when the item's label is non-empty, in the form vif expects.
 */
package com.tencent.qqstock.kuikly.pages.news.course
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class CourseItemHasLabel(
    private val item: CourseItemModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.label != ""
    }

}

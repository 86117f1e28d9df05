/*
 * True for any non-empty label, so a label of only spaces counts too.
 */
package com.tencent.qqstock.kuikly.pages.news.course

/**
 * 判断是否有标签文本。
 */
class HasLabelCondition(private val item: CourseItemModel) : () -> Boolean {
    override fun invoke(): Boolean = item.label != ""
}

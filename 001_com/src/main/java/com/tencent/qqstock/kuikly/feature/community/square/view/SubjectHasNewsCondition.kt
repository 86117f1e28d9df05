/*
 * Predicate that is true only when the held item's newsContent is neither null nor blank.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class SubjectHasNewsCondition(private val turnBean: SubjectItem) : () -> Boolean {
    override fun invoke(): Boolean = !turnBean.newsContent.isNullOrBlank()
}

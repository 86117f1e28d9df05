/*
 * Predicate that returns the held item's subjectType.isLong flag, reading it again on each call.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class SubjectIsLongCondition(private val turnBean: SubjectItem) : () -> Boolean {
    override fun invoke(): Boolean {
        return turnBean.subjectType.isLong
    }
}

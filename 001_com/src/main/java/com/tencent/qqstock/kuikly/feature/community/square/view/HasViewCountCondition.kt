/*
 * Returns true only when the item's view_num is present and above zero; it throws if
 * squareSubjectItem or subjectItem is null.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class HasViewCountCondition(private val view: SubjectFuncView) : Function0<Boolean> {
    override fun invoke(): Boolean =
        view.attr.squareSubjectItem!!.subjectItem!!.origin.view_num != null && view.attr.squareSubjectItem!!.subjectItem!!.origin.view_num!! > 0
}

/*
 * A predicate on the view's subject item, evaluated again on each call.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

// 被转发的主题存在且未被删除
internal class TurnRemovedCondition(
    private val view: SubjectComposeView
) : () -> Boolean {
    override fun invoke(): Boolean {
        val item = view.attr.subjectItem!!
        // The null check comes first, so the !! on turnBean runs only when turnBean is non-null.
        return item.turnBean != null && !item.turnBean!!.removed
    }
}

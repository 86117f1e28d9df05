/*
 * A predicate that reads the view's subject item on each call; the !! throws if that item is null.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

// 转发类型的主题且带有被转发的主题
internal class TurnSubjectCondition(
    private val view: SubjectComposeView
) : () -> Boolean {
    override fun invoke(): Boolean {
        val item = view.attr.subjectItem!!
        return item.subjectType.isTurn && item.turnBean != null
    }
}

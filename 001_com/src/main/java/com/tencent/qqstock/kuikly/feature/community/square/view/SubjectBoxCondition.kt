/*
 * Builds a SubjectBox inside the condition view, carrying the square item's index and the subject
 * item. It throws if either context attribute is null.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView

/**
 * 模块内容区域
 */
internal class SubjectBoxCondition(private val ctx: SubjectComposeView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.SubjectBox {
            attr {
                index = ctx.attr.squareSubjectItem!!.index
                subjectItem = ctx.attr.subjectItem!!
            }
        }
    }
}

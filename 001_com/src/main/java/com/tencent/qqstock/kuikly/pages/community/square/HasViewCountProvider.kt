/*
 * Decides whether the read count is shown: true only when view_num is non-null and above zero, so
 * a zero or missing count hides the label.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

// --- 阅读量展示区域 ---

internal class HasViewCountProvider(private val ctx: SubjectFuncView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.attr.squareSubjectItem!!.subjectItem!!.origin.view_num != null &&
            ctx.attr.squareSubjectItem!!.subjectItem!!.origin.view_num!! > 0
}

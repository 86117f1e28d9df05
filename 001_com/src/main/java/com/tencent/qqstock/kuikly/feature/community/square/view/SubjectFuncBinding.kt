/*
 * Fills the function bar's attributes from the context: the square subject item, which must be
 * non-null, and the like permission flag.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * 模块功能栏属性
 */
internal class SubjectFuncBinding(private val ctx: SubjectComposeView) : (SubjectFuncView) -> Unit {
    override fun invoke(subjectFunc: SubjectFuncView) {
        subjectFunc.attr {
            subjectItem(ctx.attr.squareSubjectItem!!)
            allow_like = ctx.attr.allow_like
        }
    }
}

/*
 * Returns the subject type's isLong flag; the subject item must be non-null.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * 判断模块是否为长类型
 */
internal class SubjectIsLongCheck(private val ctx: SubjectComposeView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.subjectItem!!.subjectType.isLong
    }
}

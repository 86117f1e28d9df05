/*
 * Reports whether the subject item has non-blank news text; a null subjectItem throws.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * 是否有资讯文字内容
 */
internal class SubjectHasNewsContent(
    private val ctx: SubjectComposeView,
) :
    () -> Boolean {
    override fun invoke(): Boolean {
        return !ctx.attr.subjectItem!!.newsContent.isNullOrBlank()
    }
}

/*
 * Returns true only when origin.user_desc is neither null nor blank, so a description of only
 * spaces counts as absent.
 */
package com.tencent.qqstock.kuikly.feature.community.component

/**
 * 用户描述
 * 仅在有 user_desc 时显示
 */
internal class UserDescCondition(private val view: SubjectHeaderComposeView) : () -> Boolean {
    override fun invoke(): Boolean = !view.attr.subjectItem.origin.user_desc.isNullOrBlank()
}

/*
 * Condition that holds unless the subject's origin owner equals the string "1".
 */
package com.tencent.qqstock.kuikly.feature.community.component

class NotOwnerCondition(private val composeView: SubjectHeaderComposeView) : () -> Boolean {
    override fun invoke(): Boolean {
        return composeView.attr.subjectItem.origin.owner != "1"
    }
}

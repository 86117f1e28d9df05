/*
 * Returns true only when the subject's user_desc is non-null and has non-whitespace text; null,
 * empty or "  " all give false.
 */
package com.tencent.qqstock.kuikly.pages.community.components
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class HasUserDescCondition(
    private val component: SubjectHeaderComposeView,
) : () -> Boolean {
    override fun invoke(): Boolean = !component.attr.subjectItem.origin.user_desc.isNullOrBlank()
}

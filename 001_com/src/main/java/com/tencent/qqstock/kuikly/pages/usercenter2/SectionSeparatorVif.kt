/*
 * Condition-branch builder that adds one user center section separator, set up by
 * SectionSeparatorContent; it reads no page state, so it is an object.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.userCenterSectionSeparator

internal object SectionSeparatorVif : (ConditionView) -> Unit {
    override fun invoke(vIf: ConditionView) {
        vIf.userCenterSectionSeparator(SectionSeparatorContent)
    }
}

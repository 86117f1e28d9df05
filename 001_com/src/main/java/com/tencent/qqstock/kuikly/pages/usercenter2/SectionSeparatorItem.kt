/*
 * Applies the shared SectionSeparatorAttr to a section separator; it holds no state, so one object
 * instance is reused.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparator

internal object SectionSeparatorItem : (UserCenterSectionSeparator) -> Unit {
    override fun invoke(separator: UserCenterSectionSeparator) {
        separator.attr(SectionSeparatorAttr)
    }
}

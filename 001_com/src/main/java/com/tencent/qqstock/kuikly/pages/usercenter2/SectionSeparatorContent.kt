/*
 * Stateless singleton that applies SectionSeparatorAttr to each separator; it needs no ctx, so one
 * object is shared.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparator

internal object SectionSeparatorContent : (UserCenterSectionSeparator) -> Unit {
    override fun invoke(separator: UserCenterSectionSeparator) {
        separator.attr(SectionSeparatorAttr)
    }
}

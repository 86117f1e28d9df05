package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparatorAttr

// Leaves the separator with its default attributes.
internal object SectionSeparatorAttr : (UserCenterSectionSeparatorAttr) -> Unit {
    /**
     * Intentionally empty body.
     */
    override fun invoke(attr: UserCenterSectionSeparatorAttr) = Unit
}
